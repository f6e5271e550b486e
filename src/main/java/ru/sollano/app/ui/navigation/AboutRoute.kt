package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

/** Маршрут на экран «О данных». Singleton-объект — у маршрута нет аргументов. */
@Serializable
data object AboutRoute
