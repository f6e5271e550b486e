/*
 * Holds one serializable record whose fields all have defaults, so decoding input that lacks a key
 * yields an empty list, empty string, UNKNOWN or null.
 */
package ru.sollano.app.domain.model

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * LocalDate has no built-in kotlinx.serialization serializer, so updatedAt names
 * LocalDateSerializer explicitly.
 */
@Serializable
data class Practical(
    val payments: List<PaymentMethod> = emptyList(),
    val cash: String = "",
    val atmNote: String = "",
    val apps: List<LocalApp> = emptyList(),
    val connectivity: Connectivity? = null,
    val tapWater: Availability = Availability.UNKNOWN,
    val tipping: String = "",
    val sources: List<Source> = emptyList(),
    @Serializable(with = LocalDateSerializer::class)
    val updatedAt: LocalDate? = null,
)
