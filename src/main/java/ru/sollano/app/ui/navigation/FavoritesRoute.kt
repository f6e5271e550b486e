/*
 * Argument-free serializable singleton route; being a data object gives it a readable toString.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data object FavoritesRoute
