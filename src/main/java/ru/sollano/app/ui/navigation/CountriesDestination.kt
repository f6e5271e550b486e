/*
 * Renders the countries screen inside a provider that exposes the navigation animation scope, and
 * maps each screen action to navigation. Country picks go through the injected openCountry
 * callback, about and account open fixed routes, and search hits open either a city screen or a
 * sights screen.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.components.LocalNavAnimatedScope
import ru.sollano.app.ui.screens.countries.CountriesScreen

internal class CountriesDestination(
    private val openCountry: (String, String) -> Unit,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Экран получает область анимации навигации через LocalNavAnimatedScope.
        CompositionLocalProvider(LocalNavAnimatedScope provides scope) {
            CountriesScreen(
                onOpenCountry = openCountry,
                onOpenAbout = { nav.navigate(AboutRoute) },
                onOpenAccount = { nav.navigate(AccountRoute) },
                onOpenHit = { hit ->
                    if (hit.type == "city") {
                        // Тап по городу в поиске → экран города этой страны.
                        nav.navigate(CityRoute(hit.countryCode, hit.id))
                    } else {
                        // Any hit whose type is not exactly "city" lands here, opening its
                        // country's sights list with the hit's name as the query.
                        nav.navigate(SightsRoute(hit.countryCode, query = hit.name))
                    }
                },
            )
        }
    }
}
