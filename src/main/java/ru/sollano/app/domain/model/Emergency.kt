/*
 * Serializable holder for emergency numbers and missions; both lists default to empty.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Emergency(
    val numbers: List<EmergencyNumber> = emptyList(),
    val missions: List<Mission> = emptyList(),
)
