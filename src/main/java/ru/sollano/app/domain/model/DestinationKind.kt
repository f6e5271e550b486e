package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Тип назначения поездки: заграница или российский регион. */
@Serializable
enum class DestinationKind {
    /**
     * JSON uses these SerialName strings, so renaming constants keeps serialized data readable.
     */
    @SerialName("country") COUNTRY,            // за границу
    @SerialName("ru_region") RU_REGION,        // по России
}
