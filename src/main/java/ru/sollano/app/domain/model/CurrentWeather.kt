package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Текущая погода. */
@Serializable
data class CurrentWeather(
    val tempC: Double,            // градусы Цельсия
    val sky: Sky,
    val isDay: Boolean = true,
    val windMs: Double? = null,
    val humidity: Double? = null,
    val time: String = "",
    val source: String = "MET Norway",
)
