/*
 * Serializable visa regimes; each constant is written as its lowercase snake_case SerialName
 * rather than the enum name.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VisaRegime {
    @SerialName("free") FREE,
    @SerialName("on_arrival") ON_ARRIVAL,
    @SerialName("evisa") EVISA,
    @SerialName("required") REQUIRED,
}
