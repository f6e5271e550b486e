/*
 * Builds the inner content for two outlined action buttons: each lambda draws an 18 dp icon, a 6
 * dp spacer and a localized label, all tinted Palette.seaDeep. They take a RowScope receiver, so
 * they can only be called where a Row-style content slot supplies that scope.
 */
package ru.sollano.app.ui.screens.city

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.sollano.app.R
import ru.sollano.app.ui.theme.Palette

/**
 * The icon gets a null content description because the Text beside it already names the action for
 * accessibility.
 */
internal val readWikipediaButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.OpenInNew, null, modifier = Modifier.size(18.dp), tint = Palette.seaDeep)
    Spacer(Modifier.width(6.dp))
    Text(stringResource(R.string.read_wikipedia), color = Palette.seaDeep)
}

/**
 * Same layout as the Wikipedia content, with only the icon and label changed.
 */
internal val openOnMapButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Outlined.Map, null, modifier = Modifier.size(18.dp), tint = Palette.seaDeep)
    Spacer(Modifier.width(6.dp))
    Text(stringResource(R.string.open_on_map), color = Palette.seaDeep)
}
