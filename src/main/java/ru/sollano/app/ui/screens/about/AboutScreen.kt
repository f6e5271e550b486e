/*
 * Renders the About screen as a fixed back bar above a scrolling column. The column holds a
 * test-data notice, a theme picker, a privacy link, explanatory paragraphs, the app version and a
 * debug-only showcase entry. The theme value is read from the view model's theme flow, and each
 * chip click writes back through setTheme, so the selected chip follows the flow's latest value.
 * Navigation is left to the caller through the three callbacks.
 */
package ru.sollano.app.ui.screens.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.BuildConfig
import ru.sollano.app.R
import ru.sollano.app.domain.StalenessPolicy
import ru.sollano.app.ui.components.SandCard
import ru.sollano.app.ui.components.SecondaryButton
import ru.sollano.app.ui.components.TravelChip
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.theme.Dimens

/**
 * onPrivacy defaults to a no-op, so the privacy button does nothing unless the caller supplies a
 * handler; vm defaults to a Hilt-provided instance.
 */
@Composable
fun AboutScreen(
    onBack: () -> Unit,
    onShowcase: () -> Unit,
    onPrivacy: () -> Unit = {},
    vm: SettingsViewModel = hiltViewModel()
) {
    // The delegated state recomposes the screen on each new theme value; collection pauses while
    // the lifecycle is below STARTED.
    val theme by vm.theme.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        BackTopBar(stringResource(R.string.about_title), onBack = onBack)
        // Only this inner column scrolls, so the back bar stays pinned while the content moves
        // beneath it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // An empty API address means mock mode, whose content is test data.
            if (BuildConfig.API_BASE_URL.isBlank()) {
                SandCard {
                    Text(stringResource(R.string.about_test_data), style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(6.dp))
                    Text(
                        stringResource(R.string.practical_test_note),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            Text(stringResource(R.string.theme_title), style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                // Each chip is selected only when theme equals its mode string exactly; for
                // example, "DARK" highlights only the third chip, and any other string leaves all
                // three unselected.
                listOf("SYSTEM" to R.string.theme_system, "LIGHT" to R.string.theme_light, "DARK" to R.string.theme_dark)
                    .forEach { (mode, label) ->
                        TravelChip(stringResource(label), theme == mode, onClick = { vm.setTheme(mode) })
                    }
            }
            TextButton(onClick = onPrivacy) { Text(stringResource(R.string.privacy_title)) }
            Text(stringResource(R.string.about_p1), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.about_p2), style = MaterialTheme.typography.bodyLarge)
            // The about_p3 string takes two format arguments, the default critical and regular day
            // thresholds, in that order and passed as Int values.
            Text(stringResource(R.string.about_p3, StalenessPolicy.DEFAULT_CRITICAL_DAYS.toInt(), StalenessPolicy.DEFAULT_REGULAR_DAYS.toInt()), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.about_p4), style = MaterialTheme.typography.bodyLarge)
            Text(
                stringResource(R.string.about_version, BuildConfig.VERSION_NAME),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // BuildConfig.DEBUG is false in release builds, so there the showcase button is not
            // shown and onShowcase is never invoked.
            if (BuildConfig.DEBUG) {
                SecondaryButton(
                    stringResource(R.string.about_showcase),
                    onShowcase,
                    icon = Icons.Outlined.Palette
                )
            }
        }
    }
}
