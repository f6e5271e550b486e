/*
 * Shows the privacy screen as a destination; leaving it goes back through the NavHostController
 * passed in.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.about.PrivacyScreen

internal class PrivacyContent(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // When opened from the about screen, navigateUp returns to that about entry.
        PrivacyScreen(onBack = { nav.navigateUp() })
    }
}
