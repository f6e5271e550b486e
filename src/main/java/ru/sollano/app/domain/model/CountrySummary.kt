package ru.sollano.app.domain.model

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * The lightweight country record.
 */
@Serializable
data class CountrySummary(
    val code: String,
    val nameRu: String,
    val region: String,
    val kind: DestinationKind = DestinationKind.COUNTRY,
    @Serializable(with = LocalDateSerializer::class) val updatedAt: LocalDate,
    val filters: CountryFilters,
    /** Short foreword line; optional, empty by default. */
    val tagline: String = "",
    /** Hero photo, when the country has one. */
    val heroPhoto: Photo? = null,
    /** Where the place sits geographically (nullable). */
    val continent: Continent? = null,
    /** Content depth. */
    val contentLevel: ContentLevel = ContentLevel.FULL,
    /** Condensed monthly scores for this country. */
    val monthly: List<MonthBrief> = emptyList(),
)
