/*
 * Holds one serializable search result with its country; a missing subtitle deserializes as an
 * empty string.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchHit(
    val type: String,
    val id: String,
    val name: String,
    val countryCode: String,
    val countryName: String,
    val subtitle: String = "",
)
