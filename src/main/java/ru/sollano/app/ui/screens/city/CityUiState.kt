package ru.sollano.app.ui.screens.city

import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CurrentWeather

/** Сущность — из кэша страны + загруженный онлайн, если прямо открыли ссылку. */
data class CityUiState(
    val country: Country? = null,
    val city: City? = null,
    val sights: List<Attraction> = emptyList(),
    val weather: CurrentWeather? = null,
    val weatherFailed: Boolean = false,
    val openSight: String? = null,
)
