/*
 * Serializable record of a titled partner URL under a category, with optional note.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PartnerLink(
    val category: String,
    val title: String,
    val url: String,
    val note: String = "",
)
