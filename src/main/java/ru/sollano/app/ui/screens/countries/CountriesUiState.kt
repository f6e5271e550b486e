/*
 * Immutable snapshot of the countries screen; updates come from copy().
 */
package ru.sollano.app.ui.screens.countries

import java.time.Instant

import ru.sollano.app.domain.model.SearchHit

/**
 * The defaults describe a first load: refreshing is true, there is no catalog yet, and nothing is
 * shown.
 */
data class CountriesUiState(
    val query: String = "",
    val kind: KindFilter = KindFilter.ALL,
    val rows: List<CountryRow> = emptyList(),
    val featured: List<CountryRow> = emptyList(),
    val hasCatalog: Boolean = false,
    val refreshing: Boolean = true,
    val offlineSavedAt: Instant? = null,
    val loadFailed: Boolean = false,
    val hits: List<SearchHit> = emptyList(),
)
