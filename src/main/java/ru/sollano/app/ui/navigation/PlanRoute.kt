/*
 * Serializable route with one required argument, code, which has no default.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PlanRoute(val code: String)
