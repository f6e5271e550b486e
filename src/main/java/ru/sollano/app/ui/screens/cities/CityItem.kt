package ru.sollano.app.ui.screens.cities

import ru.sollano.app.domain.model.City

/**
 * One search result: a city together with its number of sights.
 */
data class CityItem(val city: City, val sightCount: Int)
