/*
 * Shows the selection screen with LocalNavAnimatedScope bound to the given animation scope. It
 * passes the caller's openCountry straight through and adds a compare callback built from nav.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.components.LocalNavAnimatedScope
import ru.sollano.app.ui.screens.selection.SelectionScreen

internal class SelectionRouteContent(
    private val openCountry: (String, String) -> Unit,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        CompositionLocalProvider(LocalNavAnimatedScope provides scope) {
            // Remembered against nav only, since the list of ids comes from the screen at call
            // time and goes straight into CompareRoute, so it needs no key.
            val onCompare =
                remember(
                    nav,
                ) { { ids: List<String> -> nav.navigate(CompareRoute(ids)) } }
            SelectionScreen(
                onOpenCountry = openCountry,
                onCompare = onCompare,
            )
        }
    }
}
