/*
 * Serializable route carrying a code and an origin; origin defaults to "list" when omitted.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data class CountryRoute(val code: String, val origin: String = "list")
