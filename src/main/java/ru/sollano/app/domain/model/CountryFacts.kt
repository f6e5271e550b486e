package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Supplementary country facts. All fields are optional. */
@Serializable
data class CountryFacts(
    val capital: String? = null,
    val languages: List<String> = emptyList(),
    val currency: String? = null,
    val population: Long? = null,
    val callingCode: String? = null,
    val timezone: String? = null,
    val plugs: List<String> = emptyList(),
    val voltage: Int? = null,
    val drivingSide: String? = null,
    val currencyCode: String? = null,
)
