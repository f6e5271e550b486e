/*
 * Declares two levels, full and basic, for country data.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Уровень проработки данных страны.
 */
@Serializable
enum class ContentLevel {
    /**
     * Serialized as lowercase "full" and "basic", not the constant names.
     */
    @SerialName("full") FULL,
    @SerialName("basic") BASIC,
}
