/*
 * Renders the city screen as a navigation destination, sharing its transition scope with
 * descendants through LocalNavAnimatedScope and routing back to the controller's up navigation.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.components.LocalNavAnimatedScope
import ru.sollano.app.ui.screens.city.CityScreen

internal class CityDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CompositionLocalProvider(LocalNavAnimatedScope provides scope) {
            // Keyed on nav, so recompositions pass the same callback instance until the controller
            // changes.
            val onBack: () -> Unit = remember(nav) { { nav.navigateUp() } }
            CityScreen(onBack = onBack)
        }
    }
}
