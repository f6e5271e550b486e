/*
 * Shows the about screen as a navigation destination and turns its three callbacks into calls on
 * the NavHostController passed in.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.about.AboutScreen

internal class AboutContent(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Showcase and privacy are pushed as new entries, so going back from either returns to
        // this screen.
        AboutScreen(onBack = { nav.navigateUp() }, onShowcase = { nav.navigate(ShowcaseRoute) }, onPrivacy = { nav.navigate(PrivacyRoute) })
    }
}
