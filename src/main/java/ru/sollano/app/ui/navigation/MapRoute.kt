/*
 * Serializable route value whose only argument is a code string.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data class MapRoute(val code: String)
