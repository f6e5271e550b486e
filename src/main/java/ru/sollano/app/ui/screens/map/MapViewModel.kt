/*
 * Holds the country for the map screen, looked up by the code taken from the navigation route.
 */
package ru.sollano.app.ui.screens.map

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
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.navigation.MapRoute

@HiltViewModel
class MapViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    content: ContentRepository,
) : ViewModel() {
    /**
     * Read once, when the view model is created, from the route arguments kept in the saved state.
     */
    val code: String = savedStateHandle.toRoute<MapRoute>().code

    /**
     * Null both before the first emission and when the repository gives no data, so these two
     * cases look the same.
     */
    val country: StateFlow<Country?> = content.observeCountry(code)
        .map { it?.data }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
