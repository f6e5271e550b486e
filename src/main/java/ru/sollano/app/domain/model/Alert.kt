/*
 * Serializable alert with a level, title, body, a date read via LocalDateSerializer, and an
 * optional source link.
 */
package ru.sollano.app.domain.model

import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class Alert(
    val id: String,
    val level: AlertLevel,
    val title: String,
    val body: String,
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    val sourceUrl: String? = null,
)
