/*
 * Three budget levels serialized as the lowercase strings modest, comfort and lux.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BudgetLevel {
    @SerialName("modest") MODEST,
    @SerialName("comfort") COMFORT,
    @SerialName("lux") LUX,
}
