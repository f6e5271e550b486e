package ru.sollano.app.ui.navigation

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import ru.sollano.app.ui.components.LocalSharedTransitionScope

/**
 * Provides CompositionLocalProvider(LocalSharedTransitionScope) around AppNavigationHostContent.
 */
@Composable
internal fun SharedTransitionScope.SharedTransitionContent(
    navController: NavHostController,
    padding: PaddingValues,
    reduce: Boolean
) {
    // Exposes this SharedTransitionScope to every composable under AppNavigationHostContent, so
    // descendants read LocalSharedTransitionScope instead of receiving the scope as a parameter.
    CompositionLocalProvider(
        LocalSharedTransitionScope provides this
    ) {
        AppNavigationHostContent(
            nav = navController,
            padding = padding,
            reduce = reduce
        )
    }
}
