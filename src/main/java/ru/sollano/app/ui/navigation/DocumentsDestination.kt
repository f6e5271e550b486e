/*
 * Renders the documents screen as a navigation destination whose back action calls the
 * controller's up navigation.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.documents.DocumentsScreen

internal class DocumentsDestination(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on nav, so recompositions reuse one callback instance until the controller itself
        // changes.
        val onBack: () -> Unit = remember(nav) { { nav.navigateUp() } }
        DocumentsScreen(onBack = onBack)
    }
}
