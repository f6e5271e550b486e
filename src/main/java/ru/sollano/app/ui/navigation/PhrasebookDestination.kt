/*
 * Renders the phrasebook screen as a navigation destination, sending its back action to the
 * controller's up navigation.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.phrasebook.PhrasebookScreen

internal class PhrasebookDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered against nav, so the screen gets the same callback on each recomposition while
        // the controller stays the same.
        val onBack: () -> Unit = remember(nav) { { nav.navigateUp() } }
        PhrasebookScreen(onBack = onBack)
    }
}
