package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Связь и коннективность страны. */
@Serializable
data class Connectivity(
    val esim: Availability = Availability.UNKNOWN,
    val localSim: String = "",
    val restrictions: List<String> = emptyList(),
    val note: String = "",
)
