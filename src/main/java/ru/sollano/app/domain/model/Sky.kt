package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Состояние неба, к которому сводятся коды погоды. */
@Serializable
enum class Sky { CLEAR, PARTLY_CLOUDY, CLOUDY, FOG, RAIN, SLEET, SNOW, THUNDER }
