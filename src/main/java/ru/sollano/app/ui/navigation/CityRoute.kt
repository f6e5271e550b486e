/*
 * Serializable navigation route whose arguments are a code string and a city id string.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data class CityRoute(val code: String, val cityId: String)
