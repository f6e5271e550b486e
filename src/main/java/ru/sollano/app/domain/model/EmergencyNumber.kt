package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Один номер экстренной службы. */
@Serializable
data class EmergencyNumber(
    val number: String,
    val service: String = ""
)
