/*
 * Serializable attraction record; id, name, category and description are required, and every other
 * field defaults to null, false or zero when omitted.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Attraction(
    val id: String,
    val name: String,
    val category: String,
    val description: String,
    val photo: Photo? = null,
    val cityId: String? = null,
    val location: GeoPoint? = null,
    val mapQuery: String? = null,
    val sourceUrl: String? = null,
    val featured: Boolean = false,
    val popularity: Int = 0,
)
