/*
 * Serializable dated rate set keyed by string; source and map default empty.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Rates(
    val date: String,
    val source: String = "",
    val rubPer: Map<String, Double> = emptyMap(),
)
