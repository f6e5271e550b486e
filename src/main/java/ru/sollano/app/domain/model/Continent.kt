/*
 * Enumerates serializable world regions, each read and written in JSON under the lowercase name
 * set by SerialName.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Continent {
    @SerialName("europe") EUROPE,
    @SerialName("asia") ASIA,
    @SerialName("africa") AFRICA,
    @SerialName("americas") AMERICAS,
    @SerialName("oceania") OCEANIA,
    /**
     * Russia is its own region with the name "russia", apart from europe and asia.
     */
    @SerialName("russia") RUSSIA
}
