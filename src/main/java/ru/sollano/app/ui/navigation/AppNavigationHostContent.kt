package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import ru.sollano.app.ui.theme.Motion

/**
 * When reduce is true every transition is None, so screens swap with no fade or scale.
 */
@Composable
internal fun AppNavigationHostContent(nav: NavHostController, padding: PaddingValues, reduce: Boolean) {
    // Each transition lambda is remembered on reduce, so NavHost gets the same instance across
    // recompositions and a new one only when reduce flips. A push scales in from 0.96 and a pop
    // scales out to 0.96, so forward and back mirror each other.
    NavHost(
        navController = nav,
        startDestination = CountriesRoute,
        modifier = Modifier.padding(padding),
        enterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition>(reduce) {
            { if (reduce) EnterTransition.None else fadeIn(Motion.emphasized(320)) + scaleIn(Motion.emphasized(320), 0.96f) }
        },
        exitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition>(reduce) {
            { if (reduce) ExitTransition.None else fadeOut(Motion.emphasized(180)) }
        },
        popEnterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition>(reduce) {
            { if (reduce) EnterTransition.None else fadeIn(Motion.emphasized(320)) }
        },
        popExitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition>(reduce) {
            { if (reduce) ExitTransition.None else fadeOut(Motion.emphasized(180)) + scaleOut(Motion.emphasized(180), 0.96f) }
        },
        // The graph is rebuilt only when the controller instance changes.
        builder = remember<NavGraphBuilder.() -> Unit>(nav) {
            {
                // Shared by the three list screens; each call pushes a new CountryRoute entry
                // carrying the code and origin.
                val openCountry: (String, String) -> Unit = { code, origin ->
                    nav.navigate(CountryRoute(code, origin))
                }
                // CountriesRoute is the start destination, so it must stay registered here or the
                // graph cannot be built; navigating to any unregistered route type also fails.
                composable<CountriesRoute> { CountriesContent(onOpenCountry = openCountry, nav = nav) }
                composable<SelectionRoute> { SelectionContent(onOpenCountry = openCountry, nav = nav) }
                composable<FavoritesRoute> { FavoritesContent(onOpenCountry = openCountry, nav = nav) }
                composable<CountryRoute> { CountryContent(nav = nav) }
                composable<CityRoute> { CityContent(nav = nav) }
                composable<SightsRoute> { SightsContent(nav = nav) }
                composable<PlanRoute> { PlanContent(nav = nav) }
                composable<DocumentsRoute> { DocumentsContent(nav = nav) }
                composable<PhrasebookRoute> { PhrasebookContent(nav = nav) }
                composable<MapRoute> { MapContent(nav = nav) }
                composable<CitiesRoute> { CitiesContent(nav = nav) }
                composable<CompareRoute> { CompareContent(nav = nav) }
                composable<AboutRoute> { AboutContent(nav = nav) }
                composable<PrivacyRoute> { PrivacyContent(nav = nav) }
                composable<ReportRoute> { ReportContent(nav = nav) }
                composable<AccountRoute> { AccountContent(nav = nav) }
                composable<ShowcaseRoute> { ShowcaseContent(nav = nav) }
            }
        },
    )
}
