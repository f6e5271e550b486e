/*
 * Three blocks whose serialized form is the lowercase name, such as core or relocation.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Block {
    @SerialName("core") CORE,
    @SerialName("vacation") VACATION,
    @SerialName("relocation") RELOCATION,
}
