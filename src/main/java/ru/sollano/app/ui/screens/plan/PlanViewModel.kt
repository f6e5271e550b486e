/*
 * Backs the itinerary planning screen for one country. On start it restores a saved
 * ItineraryRequest from Preferences, or builds a 7-day default from the cached country. The cached
 * country, the request and the open sight are combined on Dispatchers.Default into PlanUiState,
 * which is recomputed whenever any of them changes. Every edit goes through change, which stores
 * the new request as JSON under the same code.
 */
package ru.sollano.app.ui.screens.plan

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.domain.ItineraryPlanner
import ru.sollano.app.domain.ItineraryRequest
import ru.sollano.app.ui.navigation.PlanRoute

/**
 * Plan every city with attractions - not only the main cities.
 */
@HiltViewModel
class PlanViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    content: ContentRepository,
    private val prefs: Preferences,
) : ViewModel() {

    /**
     * Country code from the navigation route; it keys both the country lookup and the saved
     * itinerary.
     */
    private val code = savedStateHandle.toRoute<PlanRoute>().code
    /**
     * Lets a stored JSON with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Stays null until init resolves it; until then the plan is empty and edits are ignored.
     */
    private val request = MutableStateFlow<ItineraryRequest?>(null)
    private val open = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch {
            // Stored JSON that fails to decode becomes null, so the default request is built
            // instead.
            val saved = prefs.itinerary(code).first()
                ?.let { runCatching { json.decodeFromString<ItineraryRequest>(it) }.getOrNull() }
            if (saved != null) request.value = saved
            else {
                // Suspends until the country is cached, since default cities need its data.
                val cached = content.observeCountry(code).filterNotNull().first()
                request.value = ItineraryRequest(
                    days = 7,
                    cityIds = ItineraryPlanner.defaultCities(cached.data, 7),
                )
            }
        }
    }

    val state: StateFlow<PlanUiState> = combine(
        content.observeCountry(code),
        request,
        open,
    ) { cached, req, openSight ->
        val country = cached?.data
        // Ids of cities that have at least one attraction.
        val withSights = country?.attractions?.mapNotNull { it.cityId }?.toSet().orEmpty()
        // Main cities come first, and distinctBy keeps one entry for a main city that also has
        // sights.
        val plannable = country?.let {
            (it.mainCities + it.cities.filter { city -> city.id in withSights }).distinctBy { city -> city.id }
        } ?: emptyList()
        PlanUiState(
            country = country,
            request = req,
            choices = plannable,
            days = if (country != null && req != null) ItineraryPlanner.plan(country, req) else emptyList(),
            open = openSight,
        )
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PlanUiState())

    private fun change(transform: (ItineraryRequest) -> ItineraryRequest) {
        // Nothing is saved while the request is still null.
        val next = request.updateAndGet(transform) ?: return
        // NonCancellable: leaving the screen right after a change must not drop its save.
        viewModelScope.launch(NonCancellable) { prefs.saveItinerary(code, json.encodeToString(next)) }
    }

    // Leaves a missing request missing and returns the value held afterwards.
    private fun MutableStateFlow<ItineraryRequest?>.updateAndGet(
        transform: (ItineraryRequest) -> ItineraryRequest,
    ): ItineraryRequest? {
        update { it?.let(transform) }
        return value
    }

    /**
     * With 3 days and delta -5, the sum -2 is clamped up to 1.
     */
    fun days(delta: Int) = change { it.copy(days = (it.days + delta).coerceIn(1, ItineraryPlanner.MAX_DAYS)) }

    fun toggleCity(id: String) = change { current ->
        current.copy(cityIds = if (id in current.cityIds) current.cityIds - id else current.cityIds + id)
    }

    /**
     * Passing null closes the open sight.
     */
    fun openSight(id: String?) { open.value = id }
}
