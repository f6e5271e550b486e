/*
 * Drives the city screen by merging four sources into one CityUiState stream: the cached country
 * for the route's code, plus private flows for weather, the opened sight and a catalog-loaded
 * city. The init coroutine fills the country cache if it is empty, resolves the city and then
 * fetches its weather. Each value written to those private flows makes combine emit a new state.
 * openSight is the only input the UI sends back.
 */
package ru.sollano.app.ui.screens.city

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.data.repository.WeatherRepository
import ru.sollano.app.domain.AttractionFilter
import ru.sollano.app.domain.AttractionQuery
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.ui.navigation.CityRoute

@HiltViewModel
class CityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val content: ContentRepository,
    private val weatherRepo: WeatherRepository,
    private val api: ContentApi,
) : ViewModel() {

    /**
     * The country code and city id read here are fixed for the ViewModel's lifetime and key every
     * lookup below.
     */
    private val route = savedStateHandle.toRoute<CityRoute>()

    /** Город, подгруженный напрямую с /cities, если не оказался в кэше страны. */
    private val extraCity = MutableStateFlow<City?>(null)
    /**
     * Holds null until a request finishes, so the UI sees neither weather nor weatherFailed while
     * loading.
     */
    private val weather = MutableStateFlow<Result<CurrentWeather>?>(null)
    private val openSight = MutableStateFlow<String?>(null)

    val state: StateFlow<CityUiState> = combine(
        content.observeCountry(route.code),
        weather,
        openSight,
        extraCity,
    ) { cached, weatherResult, openSightId, extra ->
        val home = cached?.data
        // The cached country's city wins; extraCity is only a fallback.
        val city = home?.city(route.cityId) ?: extra
        CityUiState(
            country = home,
            city = city,
            sights = home?.let {
                AttractionFilter.apply(
                    it.attractions,
                    AttractionQuery(route.cityId),
                )
            }.orEmpty(),
            weather = weatherResult?.getOrNull(),
            weatherFailed = weatherResult?.isFailure == true,
            openSight = openSightId,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CityUiState())

    init {
        viewModelScope.launch {
            // Если страны нет в кэше (открыли сущность по ссылке без захода на главную),
            // грузим её здесь — иначе погода не стартовала бы.
            if (content.cachedCountry(route.code) == null) {
                content.refreshCountry(route.code)
            }
            // Suspends until the cache holds a country; if the refresh left it empty, this waits
            // until viewModelScope is cancelled.
            val home = content.observeCountry(route.code).filterNotNull().first().data
            val city = home.city(route.cityId) ?: run {
                // Ещё один уровень: город может лежать в каталоге /cities, даже если его
                // нет в кэше страны. Подгружаем каталог страны и ищем город по id.
                val fromCatalog = runCatching { api.cities(route.code) }.getOrNull()
                    ?.firstOrNull { it.id == route.cityId }
                    ?.also { extraCity.value = it }
                // With no city found, weather is never requested and stays null.
                fromCatalog ?: return@launch
            }
            // A failed Result is kept, so the state shows weatherFailed instead of dropping the
            // error.
            weather.value = weatherRepo.current(city.location)
        }
    }

    /**
     * Passing null resets openSight in the state.
     */
    fun openSight(id: String?) = openSight.update { id }
}
