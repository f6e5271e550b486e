/*
 * Argument-free serializable route declared as a data object, so there is only one instance.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data object DocumentsRoute
