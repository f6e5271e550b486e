/*
 * Serializable record pairing a language with its phrases.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Defaults let locale and note be omitted when decoding.
 */
@Serializable
data class Phrasebook(
    val language: String,
    val phrases: List<Phrase>,
    val locale: String? = null,
    val note: String = "",
)
