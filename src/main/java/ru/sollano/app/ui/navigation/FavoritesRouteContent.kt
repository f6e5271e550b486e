/*
 * Shows the favorites screen and exposes the navigation animation scope through
 * LocalNavAnimatedScope for everything FavoritesScreen composes. Opening a country comes from the
 * caller as openCountry. The other two callbacks are built here from nav and remembered against
 * it.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.components.LocalNavAnimatedScope
import ru.sollano.app.ui.screens.favorites.FavoritesScreen

internal class FavoritesRouteContent(
    private val openCountry: (String, String) -> Unit,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        CompositionLocalProvider(LocalNavAnimatedScope provides scope) {
            // Uses switchTab rather than navigate to reach CountriesRoute, unlike the documents
            // callback below, which pushes DocumentsRoute with navigate.
            val onCountries =
                remember(
                    nav,
                ) { { nav.switchTab(CountriesRoute) } }
            val onDocuments =
                remember(
                    nav,
                ) { { nav.navigate(DocumentsRoute) } }
            FavoritesScreen(
                onOpenCountry = openCountry,
                onGoCountries = onCountries,
                onOpenDocuments = onDocuments,
            )
        }
    }
}
