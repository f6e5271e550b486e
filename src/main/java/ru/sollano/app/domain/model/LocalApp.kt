package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Местное приложение и то, принимает ли оно российские карты. */
@Serializable
data class LocalApp(
    val name: String,
    val category: String,
    val ruCards: Availability = Availability.UNKNOWN,
    val note: String = "",
)
