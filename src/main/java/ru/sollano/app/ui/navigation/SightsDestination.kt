/*
 * Renders the sights screen as a navigation destination whose back action navigates up through the
 * controller.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.sights.SightsScreen

internal class SightsDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered against nav, so recompositions keep one callback instance until a different
        // controller arrives.
        val onBack: () -> Unit = remember(nav) { { nav.navigateUp() } }
        SightsScreen(onBack = onBack)
    }
}
