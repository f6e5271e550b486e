package ru.sollano.app.ui.screens.map

/** Метка на карте: координаты, заголовок и подзаголовок. */
internal data class Pin(
    val id: String,
    val title: String,
    val subtitle: String,
    val lat: Double,
    val lon: Double,
    val isCity: Boolean,
)
