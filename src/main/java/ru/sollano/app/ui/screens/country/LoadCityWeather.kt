/*
 * Fetches a city's current weather and, only on success, adds it to cityWeather under the city's
 * id.
 */
package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.update
import ru.sollano.app.domain.model.City

internal suspend fun CountryViewModel.loadCityWeather(city: City) {
    weatherRepo.current(city.location).onSuccess { weather ->
        cityWeather.update { it + (city.id to weather) }
    }
}
