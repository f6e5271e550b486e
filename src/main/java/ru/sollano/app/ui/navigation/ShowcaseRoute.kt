package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

/** Маршрут на витрину. Singleton-объект — у маршрута нет аргументов. */
@Serializable
data object ShowcaseRoute
