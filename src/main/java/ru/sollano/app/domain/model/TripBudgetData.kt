/*
 * Serializable trip costs: tiered nightly and daily rates plus a flat flight fare; visa and
 * insurance default to zero.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TripBudgetData(
    val housingPerNight: Tiered,
    val foodPerDay: Tiered,
    val transportPerDay: Tiered,
    val activitiesPerDay: Tiered,
    val flightRoundTrip: Int,
    val visaFee: Int = 0,
    val insurancePerDay: Int = 0,
)
