/*
 * Shared Compose controls for the app's screens: a favorite heart toggle that bounces when it
 * changes, a round icon button styled for plain or photo backgrounds, a top bar with a back arrow,
 * and a theme switch. ThemeButton reads the saved theme name from SettingsViewModel, maps it to a
 * ThemeMode and draws itself through RoundIconButton. The favorite and round buttons use the same
 * translucent dark circle when onPhoto is true.
 */
package ru.sollano.app.ui.screens.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.BrightnessAuto
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import ru.sollano.app.R
import ru.sollano.app.ui.screens.about.SettingsViewModel
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Motion
import ru.sollano.app.ui.theme.Palette
import ru.sollano.app.ui.theme.ThemeMode

/** Favorites toggle — a heart with a spring scale bounce. */
@Composable
fun FavoriteButton(
    favorite: Boolean,
    onToggle: (Boolean) -> Unit,
    onPhoto: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Kept across recompositions and read only inside the icon's graphicsLayer block, which
    // applies the current scale.
    val scale = remember { Animatable(1f) }
    val reduceMotion = LocalReduceMotion.current
    // A remembered one-element array rather than state, so clearing the flag does not cause a
    // recomposition; only the effect's first run sees true.
    val first = remember { booleanArrayOf(true) }
    // The effect relaunches whenever favorite changes, and the first launch on entering
    // composition only clears the flag.
    LaunchedEffect(favorite) {
        // No bounce on the initial composition, only on later toggles.
        if (first[0]) {
            first[0] = false
            return@LaunchedEffect
        }
        // When reduced motion is on, the heart swaps icon and colour without any bounce.
        if (!reduceMotion) {
            // Snapping down to 0.6 and then springing back to 1 makes the pop. A toggle during a
            // bounce cancels the running effect and starts again from 0.6.
            scale.snapTo(0.6f)
            scale.animateTo(1f, Motion.bouncy())
        }
    }
    // Cases are checked in order, so favorite wins over onPhoto. For example, favorite=true on a
    // photo gives coral, and favorite=false on a photo gives white; colour changes fade rather
    // than jump.
    val tint by animateColorAsState(
        when {
            favorite -> Palette.coral
            onPhoto -> Color.White
            else -> Palette.inkSecondary
        },
        label = "fav",
    )
    // The button keeps no state of its own. onToggle receives the requested value (!favorite), and
    // the heart changes only once the caller passes the new favorite back.
    IconToggleButton(
        checked = favorite,
        onCheckedChange = onToggle,
        modifier = modifier.then(
            if (onPhoto) Modifier.background(Palette.night.copy(alpha = 0.32f), CircleShape) else Modifier
        ),
    ) {
        // The description names what a tap will do, so an already favorited heart reads as remove.
        Icon(
            imageVector = if (favorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
            contentDescription = stringResource(if (favorite) R.string.remove_favorite else R.string.add_favorite),
            modifier = Modifier
                .size(22.dp)
                .graphicsLayer { scaleX = scale.value; scaleY = scale.value },
            tint = tint,
        )
    }
}

/** A round, consistently-styled icon button. onPhoto = sits on a photo. */
@Composable
fun RoundIconButton(
    icon: ImageVector,
    description: String,
    onClick: () -> Unit,
    onPhoto: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The circle background is chained after the caller's modifier, and the icon tint switches
    // with it so it stays visible on either background.
    IconButton(
        onClick = onClick,
        modifier = modifier.background(
            if (onPhoto) Palette.night.copy(alpha = 0.32f) else Palette.sand,
            CircleShape,
        ),
    ) {
        Icon(
            icon,
            contentDescription = description,
            modifier = Modifier.size(22.dp),
            tint = if (onPhoto) Color.White else Palette.ink,
        )
    }
}

/** Shared top bar with a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Long titles are cut to one line with an ellipsis. Actions default to an empty row.
    TopAppBar(
        title = {
            Text(
                title,
                style = MaterialTheme.typography.titleLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = stringResource(R.string.back))
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Palette.white),
    )
}

/** Quick theme switch for the header: each tap moves SYSTEM → LIGHT → DARK → SYSTEM and saves it. */
@Composable
fun ThemeButton(vm: SettingsViewModel = hiltViewModel()) {
    val theme by vm.theme.collectAsState()
    // valueOf throws for a stored name that matches no ThemeMode, and that case falls back to
    // SYSTEM.
    val mode = runCatching { ThemeMode.valueOf(theme) }.getOrDefault(ThemeMode.SYSTEM)
    val (icon, label) = when (mode) {
        ThemeMode.SYSTEM -> Icons.Outlined.BrightnessAuto to R.string.theme_system
        ThemeMode.LIGHT -> Icons.Outlined.LightMode to R.string.theme_light
        ThemeMode.DARK -> Icons.Outlined.DarkMode to R.string.theme_dark
    }
    // The next mode follows the enum's declaration order, wrapping at the end. With three entries,
    // the last one (ordinal 2) gives (2 + 1) % 3 = 0. The description joins the theme title with
    // the current mode's label.
    RoundIconButton(
        icon = icon,
        description = stringResource(R.string.theme_title) + ": " + stringResource(label),
        onClick = { vm.setTheme(ThemeMode.entries[(mode.ordinal + 1) % ThemeMode.entries.size].name) },
    )
}
