package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.components.LocalNavAnimatedScope

internal class CountryDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing arguments bundle or a missing "code" key becomes an empty string, so
        // CountryRouteContent never receives null.
        val code = entry.arguments?.getString("code") ?: ""
        // Descendants of CountryRouteContent read this transition scope through LocalNavAnimatedScope.
        CompositionLocalProvider(LocalNavAnimatedScope provides scope) {
            CountryRouteContent(nav, code)()
        }
    }
}
