/*
 * Renders the map screen for a back-stack entry, turning back presses into navigateUp and city or
 * sight picks into routes scoped to the entry's country code.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.map.MapScreen

internal class MapDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // An absent code argument becomes an empty string, shared by both routes.
        val code = entry.arguments?.getString("code").orEmpty()
        // The value given to onOpenSight goes into the route as the sights query.
        MapScreen(
            onBack = nav::navigateUp,
            onOpenCity = { id -> nav.navigate(CityRoute(code, id)) },
            onOpenSight = { title -> nav.navigate(SightsRoute(code, query = title)) },
        )
    }
}
