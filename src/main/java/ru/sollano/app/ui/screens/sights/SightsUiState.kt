/*
 * Holds what the sights screen shows: the country, the current query, the matching attractions,
 * the city's category pairs and the open attraction id.
 */
package ru.sollano.app.ui.screens.sights

import ru.sollano.app.domain.AttractionQuery
import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.domain.model.Country

data class SightsUiState(
    val country: Country? = null,
    val query: AttractionQuery = AttractionQuery(),
    val results: List<Attraction> = emptyList(),
    val categories: List<Pair<String, Int>> = emptyList(),
    val open: String? = null,
)
