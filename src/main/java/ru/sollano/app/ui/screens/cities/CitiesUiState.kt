/*
 * Screen state with the current country, typed query and matching cities, all empty by default.
 */
package ru.sollano.app.ui.screens.cities

import ru.sollano.app.domain.model.Country

data class CitiesUiState(val country: Country? = null, val query: String = "", val results: List<CityItem> = emptyList())
