/*
 * Holds one city's identity, description and location, with optional photo, climate, tips, source
 * link and population.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Defaults let serialized input omit the optional fields; climate then decodes as empty, the
 * others as null.
 */
@Serializable
data class City(
    val id: String,
    val name: String,
    val kind: String,
    val description: String,
    val location: GeoPoint,
    val photo: Photo? = null,
    val climate: List<MonthClimate> = emptyList(),
    val tips: CityTips? = null,
    val sourceUrl: String? = null,
    val population: Long? = null,
)
