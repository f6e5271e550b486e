/*
 * Turns the repository's stream for the routed country code into a StateFlow that the phrasebook
 * screen collects.
 */
package ru.sollano.app.ui.screens.phrasebook

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.navigation.PhrasebookRoute

/** Phrasebook for one country. */
@HiltViewModel
class PhrasebookViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    content: ContentRepository,
) : ViewModel() {
    private val code = savedStateHandle.toRoute<PhrasebookRoute>().code
    /**
     * Null before the first emission and whenever the repository item or its data is null;
     * upstream stays collected for five seconds after the last subscriber leaves.
     */
    val country: StateFlow<Country?> = content.observeCountry(code).map { it?.data }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
