/*
 * Serializable navigation route with no arguments; as a data object, it has exactly one instance.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data object CountriesRoute
