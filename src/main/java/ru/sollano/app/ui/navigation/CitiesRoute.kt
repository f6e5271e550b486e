/*
 * Serializable navigation route whose only argument is a single string code.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data class CitiesRoute(val code: String)
