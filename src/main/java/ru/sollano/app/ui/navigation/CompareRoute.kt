/*
 * Serializable navigation route whose only argument is a list of code strings.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data class CompareRoute(val codes: List<String>)
