/*
 * Holds six required text fields of travel advice for one city, serializable with kotlinx.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CityTips(
    val bestFor: String,
    val days: String,
    val gettingThere: String,
    val whereToStay: String,
    val transport: String,
    val food: String,
)
