/*
 * Three alert levels, serialized as the lowercase names info, warning and danger.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AlertLevel {
    @SerialName("info") INFO,
    @SerialName("warning") WARNING,
    @SerialName("danger") DANGER,
}
