/*
 * Builds the app's root screen: a Scaffold whose content is the navigation host and whose bottom
 * slot is a floating pill tab bar. The visible destination is read from the controller's back
 * stack and checked against the `topLevel` list, so the bar only shows on the three tab screens.
 * The same list drives the bar's buttons, and each tap goes through `switchTab`. A deep-link
 * country from a notification is pushed once the graph exists. The caller is then told the link
 * was consumed. A reduce-motion flag from the theme turns off enter, exit and resize animations.
 */
package ru.sollano.app.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.first
import ru.sollano.app.R
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Motion
import ru.sollano.app.ui.theme.Palette

/** Tabs shown in the floating bottom bar — the single source for bottom-bar visibility AND nav. */
private val topLevel = listOf(
    TopLevel(CountriesRoute, CountriesRoute::class, R.string.nav_countries, Icons.Outlined.Explore),
    TopLevel(SelectionRoute, SelectionRoute::class, R.string.nav_selection, Icons.Outlined.Tune),
    TopLevel(FavoritesRoute, FavoritesRoute::class, R.string.nav_favorites, Icons.Outlined.FavoriteBorder),
)

/** Root container: just the NavHost with a floating bottom bar over the bottom-tab screens. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AppNavigation(
    nav: NavHostController = rememberNavController(),
    deepLinkCountry: String? = null,
    onDeepLinkConsumed: () -> Unit = {},
) {
    // Deep-link from a notification: open the country.
    LaunchedEffect(deepLinkCountry) {
        // Calling onDeepLinkConsumed after navigating lets the caller reset openCountry, so a later
        // notification for the same country changes the key and navigates again. With a key that
        // never changes, the effect would not re-run. Waiting for the first entry lets the NavHost
        // set its graph before a cold-start link navigates.
        if (deepLinkCountry != null) { nav.currentBackStackEntryFlow.first(); nav.navigate(CountryRoute(deepLinkCountry, "notification")); onDeepLinkConsumed() }
    }

    // Observing the back stack as state recomposes this function on every navigation, which keeps
    // bar visibility and tab selection in step.
    val backStack by nav.currentBackStackEntryAsState()
    val dest = backStack?.destination
    // Matching is by route class, not instance, so a tab counts as present whatever its arguments
    // are. A null destination, as before the graph is set, gives false and hides the bar.
    val showBottom = topLevel.any { dest?.hasRoute(it.cls) == true }

    // Read once here and passed down, so the bar's slide and the content's transitions follow the
    // same setting.
    val reduce = LocalReduceMotion.current
    Scaffold(
        bottomBar = {
            AnimatedVisibility(
                visible = showBottom,
                enter = if (reduce) EnterTransition.None else slideInVertically(Motion.emphasized()) { it } + fadeIn(),
                exit = if (reduce) ExitTransition.None else slideOutVertically(Motion.emphasized(Motion.Short)) { it } + fadeOut(),
            ) {
                // The lambda below captures this snapshot of the destination for the current
                // composition.
                val current = dest
                FloatingNavBar(
                    isSelected = { current?.hasRoute(it.cls) == true },
                    onSelect = { nav.switchTab(it.route) },
                )
            }
        },
        containerColor = Palette.white,
        contentWindowInsets = WindowInsets(0),
    ) { padding ->
        SharedTransitionLayout {
            // With `contentWindowInsets` set to zero, `padding` holds only the space taken by the
            // bottom bar, not system insets.
            SharedTransitionContent(nav, padding, reduce)
        }
    }
}

/** A compact floating "pill" bottom bar: the selected tab is filled and expands to show its label. */
@Composable
internal fun FloatingNavBar(
    isSelected: (TopLevel) -> Boolean,
    onSelect: (TopLevel) -> Unit,
) {
    // When true, every visibility transition becomes None and the size animation is skipped. The
    // colour animations still run.
    val reduce = LocalReduceMotion.current
    Box(
        modifier = Modifier.fillMaxWidth().background(Palette.white)
            .navigationBarsPadding().padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A corner size of 50 is percent, so both ends of the row are fully rounded at any width.
        // In dark theme the pill uses the sand colour instead of ink.
        Row(
            modifier = Modifier.clip(RoundedCornerShape(50)).background(if (Palette.isDark) Palette.sandDeep else Palette.ink)
                .padding(6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tabs appear in `topLevel` order, so reordering that list reorders the bar.
            topLevel.forEach { item ->
                val selected = isSelected(item)
                // Resolved in composition so the same text serves both the visible label and the
                // accessibility description.
                val label = stringResource(item.label)
                // Unselected tabs fade to transparent, letting the pill's own background show
                // through.
                val bg by animateColorAsState(if (selected) Palette.seaFoam else Color.Transparent,
                    Motion.emphasized(), label = "navbg")
                val fg by animateColorAsState(if (selected) Palette.seaInk else Color.White.copy(alpha = 0.78f),
                    Motion.emphasized(), label = "navfg")
                // Clipping before the background and `clickable` keeps both the fill and the
                // ripple inside the rounded shape.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50)).background(bg)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            role = Role.Tab,
                        ) { onSelect(item) }
                        .semantics {
                            // The icon has no description and the text shows only when selected,
                            // so this is what names unselected tabs to screen readers.
                            contentDescription = label
                            // Qualified with `this` because the local `selected` boolean would
                            // otherwise shadow the semantics property.
                            this.selected = selected
                        }
                        .height(Dimens.touchTarget)
                        .padding(horizontal = 18.dp)
                        .then(if (reduce) Modifier else Modifier.animateContentSize(Motion.emphasized())),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 12 dp vertical padding centres the icon within the fixed touch-target
                    // height.
                    Icon(item.icon, null, modifier = Modifier.padding(vertical = 12.dp), tint = fg)
                    // As the label expands or shrinks, `animateContentSize` on the parent row
                    // grows the pill smoothly. With reduce motion on, the label and width jump at
                    // once.
                    AnimatedVisibility(
                        visible = selected,
                        enter = if (reduce) EnterTransition.None
                            else fadeIn(Motion.emphasized()) + expandHorizontally(Motion.emphasized()),
                        exit = if (reduce) ExitTransition.None
                            else fadeOut(Motion.emphasized(Motion.Short)) + shrinkHorizontally(Motion.emphasized(Motion.Short)),
                    ) {
                        Row {
                            // The gap sits inside the animated block so it vanishes with the
                            // label. An unselected tab then holds only its icon and 18 dp of
                            // padding on each side.
                            Spacer(Modifier.width(8.dp))
                            Text(label, color = fg, style = MaterialTheme.typography.labelLarge)
                        }
                    }
                }
            }
        }
    }
}

/** Bottom-tab switch with the standard save/restore semantics. */
internal fun NavHostController.switchTab(route: Any) {
    // Example: on the first tab with a pushed detail screen, tapping the second tab pops back to
    // the start destination, saving the popped stack. Tapping the first tab later brings that
    // detail screen back.
    navigate(route) {
        // Popping to the graph's start destination keeps the back stack one tab deep, so Back from
        // any tab returns toward the start.
        popUpTo(graph.findStartDestination().id) { saveState = true }
        // Reselecting the tab already on top does not push a second copy of it.
        launchSingleTop = true
        // Restores a stack saved by an earlier `popUpTo` with `saveState`. If nothing was saved
        // for this route, it simply navigates.
        restoreState = true
    }
}
