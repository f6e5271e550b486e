/*
 * Shows the showcase screen as a destination; its back action is routed to the NavHostController
 * passed in.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.showcase.ShowcaseScreen

internal class ShowcaseContent(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // When opened from the about screen, navigateUp returns to that about entry.
        ShowcaseScreen(onBack = { nav.navigateUp() })
    }
}
