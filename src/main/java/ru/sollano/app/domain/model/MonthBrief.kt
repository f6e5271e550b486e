/*
 * Serializable month summary; sea defaults to null, so decoded input may omit it.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class MonthBrief(
    val tMax: Double,
    val sea: Double? = null,
)
