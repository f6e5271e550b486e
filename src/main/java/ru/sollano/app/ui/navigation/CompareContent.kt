/*
 * Shows the compare screen as a navigation destination whose only action, back, goes through the
 * NavHostController passed in.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.selection.CompareScreen

internal class CompareContent(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back is the only way out of this screen, and it leaves this entry through navigateUp.
        CompareScreen(onBack = { nav.navigateUp() })
    }
}
