/*
 * Shows the floating navigation bar, deriving tab selection from the current destination and
 * sending tab taps through switchTab.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController

internal class FloatingNavBarVisibility(
    private val dest: NavDestination?,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        FloatingNavBar(
            isSelected = { tab ->
                dest?.hierarchy?.any { it.hasRoute(tab.cls) } == true
            },
            onSelect = { tab -> nav.switchTab(tab.route) },
        )
    }
}
