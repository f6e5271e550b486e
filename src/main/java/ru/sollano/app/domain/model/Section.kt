/*
 * Holds one serializable content section with a Markdown body, its sources and an update date.
 */
package ru.sollano.app.domain.model

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * When sources or critical are absent from the input, they become an empty list and false.
 */
@Serializable
data class Section(
    val id: String,
    val block: Block,
    val title: String,
    val bodyMarkdown: String,
    val sources: List<Source> = emptyList(),
    @Serializable(with = LocalDateSerializer::class)
    val updatedAt: LocalDate,
    val critical: Boolean = false,
)
