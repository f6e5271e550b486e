/*
 * Availability states, serialized as lowercase strings such as yes or unknown instead of constant
 * names.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Availability {
    @SerialName("yes") YES,
    @SerialName("partial") PARTIAL,
    @SerialName("no") NO,
    @SerialName("unknown") UNKNOWN,
}
