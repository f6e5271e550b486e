/*
 * Hosts the app's navigation graph in a NavHost that starts at the countries list and is padded by
 * the given insets. Four transition lambdas are remembered per value of reduce, so changing it
 * swaps every animation at once. The graph builder is remembered per controller. Each route type
 * maps to a destination composable built from the controller, and the three list screens also
 * share one callback for opening a country.
 */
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

@Composable
internal fun AppNavigationHostContent(nav: NavHostController, padding: PaddingValues, reduce: Boolean) {
    // Forward navigation fades the new screen in and scales it up from 0.96 over Medium, while the
    // old one fades out over Short. Popping does the reverse: the returning screen only fades in,
    // and the leaving one fades and shrinks to 0.96. When reduce is true, all four return None and
    // screens switch instantly.
    NavHost(
        navController = nav,
        startDestination = CountriesRoute,
        modifier = Modifier.padding(padding),
        enterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition>(reduce) {
            { if (reduce) EnterTransition.None else fadeIn(Motion.emphasized(Motion.Medium)) + scaleIn(Motion.emphasized(Motion.Medium), 0.96f) }
        },
        exitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition>(reduce) {
            { if (reduce) ExitTransition.None else fadeOut(Motion.emphasized(Motion.Short)) }
        },
        popEnterTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition>(reduce) {
            { if (reduce) EnterTransition.None else fadeIn(Motion.emphasized(Motion.Medium)) }
        },
        popExitTransition = remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition>(reduce) {
            { if (reduce) ExitTransition.None else fadeOut(Motion.emphasized(Motion.Short)) + scaleOut(Motion.emphasized(Motion.Short), 0.96f) }
        },
        // The graph is rebuilt only when the controller instance changes.
        builder = remember<NavGraphBuilder.() -> Unit>(nav) {
            {
                // One callback, shared by the countries, selection and favourites screens, pushes
                // a CountryRoute with the country code and an origin string, so all three lists
                // open details the same way.
                val openCountry: (String, String) -> Unit = { code, origin ->
                    nav.navigate(CountryRoute(code, origin))
                }
                // Each helper is called with its dependencies and returns a lambda, which is then
                // invoked with the animated scope and the back stack entry. Routes are matched by
                // type, so a route class with no entry here cannot be navigated to.
                composable<CountriesRoute> { CountriesDestination(openCountry, nav)(this, it) }
                composable<SelectionRoute> { SelectionRouteContent(openCountry, nav)(this, it) }
                composable<FavoritesRoute> { FavoritesRouteContent(openCountry, nav)(this, it) }
                composable<CountryRoute> { CountryDestination(nav)(this, it) }
                composable<CityRoute> { CityDestination(nav)(this, it) }
                composable<SightsRoute> { SightsDestination(nav)(this, it) }
                composable<PlanRoute> { PlanDestination(nav)(this, it) }
                composable<DocumentsRoute> { DocumentsDestination(nav)(this, it) }
                composable<PhrasebookRoute> { PhrasebookDestination(nav)(this, it) }
                composable<MapRoute> { MapDestination(nav)(this, it) }
                composable<CitiesRoute> { CitiesDestination(nav)(this, it) }
                // From here down, destinations get only the controller and no country callback.
                composable<CompareRoute> { CompareContent(nav)(this, it) }
                composable<AboutRoute> { AboutContent(nav)(this, it) }
                composable<PrivacyRoute> { PrivacyContent(nav)(this, it) }
                composable<ReportRoute> { ReportContent(nav)(this, it) }
                composable<AccountRoute> { AccountContent(nav)(this, it) }
                composable<ShowcaseRoute> { ShowcaseContent(nav)(this, it) }
            }
        },
    )
}
