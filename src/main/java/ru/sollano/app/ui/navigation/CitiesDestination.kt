/*
 * Renders the cities screen for a back-stack entry, sending back presses up the stack and city
 * taps to a city route keyed by the entry's country code.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.cities.CitiesScreen

internal class CitiesDestination(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Missing arguments or a missing key give an empty code rather than null.
        val code = entry.arguments?.getString("code").orEmpty()
        CitiesScreen(
            onBack = nav::navigateUp,
            onOpenCity = { id -> nav.navigate(CityRoute(code, id)) },
        )
    }
}
