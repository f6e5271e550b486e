/*
 * Serializable per-month climate record; seaTemp defaults to null, so decoded input may omit it.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class MonthClimate(
    val month: Int,
    val tMax: Double,
    val tMin: Double,
    val precipMm: Int,
    val rainyDays: Double,
    val seaTemp: Double? = null,
)
