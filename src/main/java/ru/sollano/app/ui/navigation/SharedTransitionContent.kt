package ru.sollano.app.ui.navigation

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import ru.sollano.app.ui.components.LocalSharedTransitionScope

/**
 * Provides CompositionLocalProvider(LocalSharedTransitionScope) around NavigationContent.
 */
@Composable
internal fun SharedTransitionScope.SharedTransitionContent(
    navController: NavHostController,
    padding: PaddingValues,
    reduce: Boolean
) {
    // Exposes this SharedTransitionScope to every composable under NavigationContent, so
    // descendants read LocalSharedTransitionScope instead of receiving the scope as a parameter.
    CompositionLocalProvider(
        LocalSharedTransitionScope provides this
    ) {
        NavigationContent(
            navController = navController,
            padding = padding,
            reduce = reduce
        )
    }
}
