package ru.sollano.app.domain

import kotlinx.serialization.Serializable

/**
 * Снимок состояния страны.
 */
@Serializable
data class CountrySnapshot(
    val alertIds: Set<String> = emptySet(),
    val critical: Map<String, String> = emptyMap(),
    val practicalUpdatedAt: String? = null,
    val visa: String? = null
)
