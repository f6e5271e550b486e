package ru.sollano.app.domain

import kotlinx.serialization.Serializable

/** Число дней и ID городов маршрута. */
@Serializable
data class ItineraryRequest(val days: Int, val cityIds: List<String>)
