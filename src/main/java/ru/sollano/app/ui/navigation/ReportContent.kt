/*
 * Shows the report screen as a navigation destination whose single back callback is routed to the
 * NavHostController passed in.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.country.ReportScreen

internal class ReportContent(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Closing the report leaves this entry through navigateUp, back to the screen that opened
        // it.
        ReportScreen(onBack = { nav.navigateUp() })
    }
}
