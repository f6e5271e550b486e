package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Маршрут на страницу достопримечательностей. [cityId] необязателен (по умолчанию null),
 * [query] — необязательный поисковый запрос (по умолчанию пустая строка).
 */
@Serializable
data class SightsRoute(val code: String, val cityId: String? = null, val query: String = "")
