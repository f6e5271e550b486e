/*
 * Shows the account screen as a navigation destination, with its single back action handled by the
 * NavHostController passed in.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.sollano.app.ui.screens.account.AccountScreen

internal class AccountContent(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // navigateUp leaves this entry and returns to the screen that opened it.
        AccountScreen(onBack = { nav.navigateUp() })
    }
}
