package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

/** Маршрут на экран с политикой конфиденциальности. Singleton-объект. */
@Serializable
data object PrivacyRoute
