package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

/** Маршрут на экран аккаунта. Singleton-объект — у маршрута нет аргументов. */
@Serializable
data object AccountRoute
