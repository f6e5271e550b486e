/*
 * Builds the cities screen state for the country whose code the navigation route carries. The
 * cached country, the typed query and an optional complete city list fetched once at startup are
 * combined, and a non-null full list replaces the cached cities. The combined work runs off the
 * main thread and stays active five seconds after the last collector leaves.
 */
package ru.sollano.app.ui.screens.cities

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.domain.model.City
import ru.sollano.app.ui.navigation.CitiesRoute

@HiltViewModel
class CitiesViewModel @Inject constructor(savedStateHandle: SavedStateHandle, content: ContentRepository, private val api: ContentApi) : ViewModel() {
    private val route = savedStateHandle.toRoute<CitiesRoute>()
    private val query = MutableStateFlow("")
    /**
     * Stays null until the one-off fetch succeeds; a failed fetch also leaves it null, so the
     * cached cities are shown.
     */
    private val full = MutableStateFlow<List<City>?>(null)

    // The cached country may hold only part of its cities; fetch the full list when more exist.
    init { viewModelScope.launch {
        val country = content.observeCountry(route.code).filterNotNull().first().data
        // A missing total counts as zero, so it never fetches; total 40 with 12 cached cities does
        // fetch.
        if ((country.citiesTotal ?: 0) > country.cities.size) full.value = runCatching { api.cities(route.code) }.getOrNull()
    } }

    val state: StateFlow<CitiesUiState> = combine(content.observeCountry(route.code), query, full) { cached, text, all ->
        val country = cached?.data?.let { base -> if (all != null) base.copy(cities = all) else base }
        val results = country?.let { filterCities(it, text) }
        // Until a country is cached, results are an empty list.
        CitiesUiState(country, text, results.orEmpty())
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CitiesUiState())

    fun text(text: String) { query.value = text }
}
