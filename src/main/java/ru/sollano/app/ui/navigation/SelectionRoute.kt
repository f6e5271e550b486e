package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

/** Маршрут на список подборок. Singleton-объект — у маршрута нет аргументов. */
@Serializable
data object SelectionRoute
