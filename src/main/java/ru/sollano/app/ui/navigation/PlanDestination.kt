/*
 * Renders the plan screen as a navigation destination whose back action navigates up through the
 * controller.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.plan.PlanScreen

internal class PlanDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on nav, so each recomposition hands the screen the same callback until the
        // controller changes.
        val onBack: () -> Unit = remember(nav) { { nav.navigateUp() } }
        PlanScreen(onBack = onBack)
    }
}
