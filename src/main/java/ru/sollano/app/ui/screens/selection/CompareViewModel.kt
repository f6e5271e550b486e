/*
 * Turns each catalog emission into the list of compared countries and shares it as a StateFlow
 * that keeps running for five seconds after the last collector leaves.
 */
package ru.sollano.app.ui.screens.selection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.ui.navigation.CompareRoute

/**
 * Читает список стран из маршрута и отдаёт их из общего кеша каталога в порядке маршрута.
 * Коды, которых нет в каталоге, пропускаются.
 */
@HiltViewModel
class CompareViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    content: ContentRepository,
) : ViewModel() {

    /**
     * Read once at construction, so the compared codes stay fixed for this ViewModel's lifetime.
     */
    private val codes: List<String> = savedStateHandle.toRoute<CompareRoute>().codes

    /**
     * With a null cache the result is an empty list, the same as the initial value. A code
     * repeated in the route appears twice in the result.
     */
    val countries: StateFlow<List<CountrySummary>> =
        content.observeCatalog()
            .map { cached -> codes.mapNotNull { code -> cached?.data?.firstOrNull { it.code == code } } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
