/*
 * Builds the country screen for one country code and turns each of its callbacks into a navigation
 * call on the shared controller. Each callback is remembered with the values it captures as keys.
 * A new nav or code therefore yields fresh lambdas, while ordinary recompositions reuse the old
 * ones. All of them are then handed to CountryScreen in one call.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.country.CountryScreen

internal class CountryRouteContent(
    private val nav: NavHostController,
    private val code: String,
) {
    @Composable
    operator fun invoke() {
        // The lambda is remembered so CountryScreen gets the same onBack instance on each
        // recomposition.
        val onBack: () -> Unit = remember(nav) { { nav.navigateUp() } }
        // Keyed on code as well as nav, because the captured code goes into CityRoute together
        // with the city id the screen passes in at call time.
        val onCity =
            remember(
                nav,
                code,
            ) {
                { cityId: String ->
                    nav.navigate(CityRoute(code, cityId))
                }
            }
        val onSights =
            remember(
                nav,
                code,
            ) { { nav.navigate(SightsRoute(code)) } }
        val onCities =
            remember(
                nav,
                code,
            ) { { nav.navigate(CitiesRoute(code)) } }
        val onPlan =
            remember(
                nav,
                code,
            ) { { nav.navigate(PlanRoute(code)) } }
        val onMap =
            remember(
                nav,
                code,
            ) { { nav.navigate(MapRoute(code)) } }
        // Keyed only on nav, because DocumentsRoute is used as a plain value and does not carry
        // the country code.
        val onDocuments =
            remember(
                nav,
            ) {
                { nav.navigate(DocumentsRoute) }
            }
        val onPhrasebook =
            remember(
                nav,
                code,
            ) {
                { nav.navigate(PhrasebookRoute(code)) }
            }
        val onReport =
            remember(
                nav,
                code,
            ) { { nav.navigate(ReportRoute(code)) } }
        CountryScreen(
            onBack = onBack,
            onOpenCity = onCity,
            onOpenSights = onSights,
            onOpenCities = onCities,
            onOpenPlan = onPlan,
            onOpenMap = onMap,
            onOpenDocuments = onDocuments,
            onOpenPhrasebook = onPhrasebook,
            onWriteReport = onReport,
        )
    }
}
