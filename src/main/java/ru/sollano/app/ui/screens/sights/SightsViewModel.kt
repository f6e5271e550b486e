/*
 * Builds the sights screen state by combining the repository's country flow with two local flows,
 * the query and the open attraction id. Each emission recomputes the filtered results and
 * categories. The query starts from the navigation route's city and text, and the setters only
 * update the local flows.
 */
package ru.sollano.app.ui.screens.sights

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.domain.AttractionFilter
import ru.sollano.app.domain.AttractionQuery
import ru.sollano.app.ui.navigation.SightsRoute

@HiltViewModel
class SightsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val content: ContentRepository,
) : ViewModel() {
    /**
     * The route's code picks the country both for the cache check and for the observed flow.
     */
    private val route = savedStateHandle.toRoute<SightsRoute>()
    private val query = MutableStateFlow(AttractionQuery(cityId = route.cityId, text = route.query))
    private val open = MutableStateFlow<String?>(null)

    init {
        // Fetch the country only when nothing is cached yet
        viewModelScope.launch { if (content.cachedCountry(route.code) == null) content.refreshCountry(route.code) }
    }

    /**
     * Shared while subscribed and for 5 seconds after the last subscriber leaves; an empty
     * SightsUiState shows until the first combined emission.
     */
    val state: StateFlow<SightsUiState> = combine(content.observeCountry(route.code), query, open) { cached, current, selected ->
        val country = cached?.data
        // With no cached country, both results and categories come out empty.
        val all = country?.attractions.orEmpty()
        // Categories are taken from the city-only list, so choosing a category or typing text
        // leaves the other categories listed.
        val cityOnly = AttractionFilter.apply(all, AttractionQuery(cityId = current.cityId))
        SightsUiState(
            country = country,
            query = current,
            results = AttractionFilter.apply(all, current),
            categories = AttractionFilter.categories(cityOnly),
            open = selected,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SightsUiState())

    // Changing the city also clears the category filter
    fun city(id: String?) = query.update { it.copy(cityId = id, category = null) }
    /**
     * Keeps the city and text as they are.
     */
    fun category(category: String?) = query.update { it.copy(category = category) }
    fun text(text: String) = query.update { it.copy(text = text) }
    /**
     * Passing null closes the open attraction.
     */
    fun open(id: String?) = open.update { id }
}
