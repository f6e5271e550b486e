/*
 * Holds the plan screen's state in one immutable data class.
 */
package ru.sollano.app.ui.screens.plan

import ru.sollano.app.domain.ItineraryRequest
import ru.sollano.app.domain.PlanDay
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country

/**
 * The defaults describe an empty state, with nulls and empty lists.
 */
data class PlanUiState(
    val country: Country? = null,
    val request: ItineraryRequest? = null,
    val choices: List<City> = emptyList(),
    val days: List<PlanDay> = emptyList(),
    val open: String? = null,
)
