package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.update
import ru.sollano.app.domain.model.City

/**
 * A failed fetch leaves the map untouched, so an earlier reading stays.
 */
internal suspend fun CountryViewModel.loadCityWeather(city: City) {
    val location = city.location
    weatherRepo.current(location).onSuccess { w ->
        cityWeather.update { it + (city.id to w) }
    }
}
