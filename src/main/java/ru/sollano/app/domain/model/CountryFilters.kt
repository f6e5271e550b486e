package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Фильтры подбора стран. */
@Serializable
data class CountryFilters(
    val visaFree: Boolean,
    val hasSea: Boolean,
    val directFlightFromRu: Boolean,
    val monthlyBudgetRub: Int? = null,
    val visa: VisaRegime? = null,
)
