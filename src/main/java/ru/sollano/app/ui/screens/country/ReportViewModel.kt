/*
 * Sends a report for the route's code through the repository and exposes sending and failed as
 * Compose state. send runs in viewModelScope and returns its Job so the caller can cancel it.
 */
package ru.sollano.app.ui.screens.country

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sollano.app.data.repository.ReportsRepository
import ru.sollano.app.ui.navigation.ReportRoute
import javax.inject.Inject

@HiltViewModel
class ReportViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: ReportsRepository,
) : ViewModel() {
    /**
     * Read once from the ReportRoute navigation arguments and fixed for the view model's lifetime.
     */
    private val code = savedStateHandle.toRoute<ReportRoute>().code

    var sending by mutableStateOf(false)
        private set
    var failed by mutableStateOf(false)
        private set

    fun send(month: String, text: String, tags: List<String>, onDone: () -> Unit): Job =
        viewModelScope.launch {
            sending = true
            failed = false
            // Only success of the Result counts; onDone runs just then, otherwise failed stays
            // true until the next send clears it.
            val ok = repo.send(code, month, text, tags).isSuccess
            sending = false
            if (ok) onDone() else failed = true
        }

}
