/*
 * Serializable record pairing a payment method id with its Availability status and optional note.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethod(
    val id: String,
    val status: Availability,
    val note: String = "",
)
