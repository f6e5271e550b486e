package ru.sollano.app.ui.screens.cities

import ru.sollano.app.domain.model.City

/**
 * One search result: a city together with its sights value.
 */
data class CityItem(val city: City, val sights: Int)
