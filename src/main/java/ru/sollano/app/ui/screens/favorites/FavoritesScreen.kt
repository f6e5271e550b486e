/*
 * Builds the favorites tab as one lazy list: a heading, an entry to the documents screen, then
 * either an empty state or an alerts switch, then one row per saved favorite. Rows and the alerts
 * setting come as flows from the view model, and nothing is drawn until the rows are loaded.
 * Turning alerts on may first go through a system permission request. The result of that request
 * updates both the local permission state and the stored setting in the view model.
 */
package ru.sollano.app.ui.screens.favorites

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.ui.components.PrimaryButton
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette
import ru.sollano.app.work.Notifier

@Composable
fun FavoritesScreen(
    onOpenCountry: (code: String, origin: String) -> Unit,
    onGoCountries: () -> Unit,
    onOpenDocuments: () -> Unit = {},
    vm: FavoritesViewModel = hiltViewModel(),
) {
    val items by vm.rows.collectAsStateWithLifecycle()
    val alertsOn by vm.alertsEnabled.collectAsStateWithLifecycle()
    // A null list means the rows have not loaded yet. The composable returns early and draws
    // nothing, including the heading, until a list arrives.
    val rows = items ?: return
    val context = LocalContext.current
    // Ask POST_NOTIFICATIONS at the moment the user first wants alerts (Android 13+).
    val hasPerm = remember { mutableStateOf(Notifier.canNotify(context)) }
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        hasPerm.value = granted
        // A denial also stores alerts as off, so the stored setting never stays on without
        // permission.
        vm.setAlerts(granted)
    }

    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item(key = "title") {
            Text(
                stringResource(R.string.favorites_title),
                style = MaterialTheme.typography.displaySmall,
                color = Palette.seaDeep,
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .semantics { heading() }
            )
        }

        // Entry to the documents screen.
        item(key = "documents") {
            DocumentsEntry(
                onClick = onOpenDocuments,
                modifier = Modifier
                    .padding(horizontal = Dimens.screenMargin, vertical = 8.dp)
                    .heightIn(min = Dimens.touchTarget),
            )
        }

        // The empty and non-empty checks are complementary, so exactly one of the empty state or
        // the alerts switch appears.
        if (rows.isEmpty()) {
            item(key = "empty") {
                EmptyState(onGoCountries)
            }
        }

        if (rows.isNotEmpty()) {
            item(key = "alerts") {
                // The switch shows on only when the stored setting and the permission are both
                // true. For example, if alertsOn is true but permission was never granted, it
                // shows off. Permission is requested only when turning alerts on, without
                // permission, on API 33 or higher. Turning alerts off, already having permission,
                // or running below API 33 writes the value straight to the view model.
                AlertsSwitch(
                    checked = alertsOn && hasPerm.value,
                    onChange = { want ->
                        if (want && !hasPerm.value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The answer arrives asynchronously in the launcher callback, which
                            // sets both the permission state and the alert setting.
                            permLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            vm.setAlerts(want)
                        }
                    },
                    modifier = Modifier
                        .padding(horizontal = Dimens.screenMargin, vertical = 8.dp)
                        .heightIn(min = Dimens.touchTarget),
                )
            }
        }

        // The country code is the item key, so it must be unique within the list and must not
        // equal the fixed keys "title", "documents", "empty" or "alerts". A repeated key makes
        // LazyColumn throw.
        rows.forEach { fav ->
            item(key = fav.row.summary.code) {
                // A new FavoritesItemContent is built for each favorite on every composition, and
                // its Content is rendered with it as the receiver.
                with(FavoritesItemContent(fav, onOpenCountry, vm)) { Content() }
            }
        }
    }
}

@Composable
private fun AlertsSwitch(
    checked: Boolean,
    onChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row toggles; the Switch itself only displays the state.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .toggleable(value = checked, role = Role.Switch, onValueChange = onChange)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon carries no description because the two text lines already describe the row for
        // accessibility.
        Icon(Icons.Outlined.NotificationsActive, contentDescription = null, tint = Palette.seaDeep)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(R.string.alerts_switch_title),
                style = MaterialTheme.typography.titleMedium,
                color = Palette.ink,
            )
            Text(
                stringResource(R.string.alerts_switch_body),
                style = MaterialTheme.typography.bodySmall,
                color = Palette.inkSecondary,
            )
        }
        Spacer(Modifier.width(12.dp))
        // With a null onCheckedChange the Switch takes no input of its own. Taps fall through to
        // the row's toggleable, so there is one touch target and one announcement for the control.
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
private fun DocumentsEntry(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This uses the same card styling as the alerts row, but it is a plain clickable with the
    // Button role and no trailing control.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Badge, contentDescription = null, tint = Palette.seaDeep)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(R.string.docs_title),
                style = MaterialTheme.typography.titleMedium,
                color = Palette.ink,
            )
            Text(
                stringResource(R.string.docs_hint),
                style = MaterialTheme.typography.bodySmall,
                color = Palette.inkSecondary,
            )
        }
    }
}

/** Пустое избранное: пояснение и переход на вкладку стран. */
@Composable
private fun EmptyState(onGoCountries: () -> Unit) {
    // The shared component is named by its full package path, because this private function has
    // the same name and an unqualified call would resolve to itself.
    ru.sollano.app.ui.components.EmptyState(
        icon = Icons.Outlined.FavoriteBorder,
        title = stringResource(R.string.favorites_empty_title),
        message = stringResource(R.string.favorites_empty_body),
        action = { PrimaryButton(text = stringResource(R.string.favorites_go_countries), onClick = onGoCountries) },
    )
}
