/*
 * Serializable report: text, tags, country code, month and install id, none defaulted.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportRequest(
    val countryCode: String,
    val month: String,
    val text: String,
    val tags: List<String>,
    val installId: String,
)
