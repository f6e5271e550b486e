/*
 * Renders the trip tools on the country screen as a column of tappable cards: offline download
 * status, map, plan, an optional phrasebook, documents and the trip date. TripActions reads
 * TripUiState to choose each card's icon, texts and trailing button, and sends each tap to its
 * callback. ActionRow draws every card. A local picking flag opens TripDatePicker, which converts
 * between LocalDate and UTC-midnight epoch millis for the Material 3 picker and hands the chosen
 * day back through onSetDate.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CloudDone
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.Route
import androidx.compose.material.icons.outlined.Translate
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import ru.sollano.app.R
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.components.formatDateTime
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Блок действий для поездки в одном столбце.
 *
 * Пока идёт скачивание, под карточкой показывается прогресс, а нажатие на неё игнорируется;
 * после загрузки карточка предлагает «Обновить».
 *
 * @param trip актуальное состояние поездки
 * @param onDownload колбэк «скачать/обновить офлайн-данные»
 * @param onOpenPlan колбэк «Открыть план»
 * @param onSetDate колбэк «выбрать/очистить дату поездки» (null = очистить)
 * @param onOpenMap колбэк «Открыть карту»
 */
@Composable
fun TripActions(
    trip: TripUiState,
    onDownload: () -> Unit,
    onOpenPlan: () -> Unit,
    onSetDate: (LocalDate?) -> Unit,
    onOpenMap: () -> Unit,
    onOpenDocuments: () -> Unit,
    onOpenPhrasebook: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Set only by the date card and cleared by either dialog callback. It is kept with remember,
    // so it lasts across recompositions while this composable stays in composition.
    var picking by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        BlockTitle(stringResource(R.string.trip_tools_title), Modifier, false)
        // CloudDone appears only when earlier data exists and no download is running. During a
        // refresh the icon switches back to CloudDownload.
        ActionRow(
            icon = if (trip.downloadedAt != null && trip.download == null)
                Icons.Outlined.CloudDone else Icons.Outlined.CloudDownload,
            title = stringResource(R.string.offline_download),
            subtitle = when {
                // The order of the when branches sets the priority. A running download always
                // wins, so its done and total counts show even if downloadFailed or downloadedAt
                // is also set.
                trip.download != null -> stringResource(
                    R.string.offline_downloading, trip.download.done, trip.download.total,
                )
                // This is checked before downloadedAt, so a failed refresh shows the failure text
                // even when older offline data is still present.
                trip.downloadFailed -> stringResource(R.string.offline_failed)
                trip.downloadedAt != null -> stringResource(
                    R.string.offline_done, formatDateTime(trip.downloadedAt),
                )
                else -> stringResource(R.string.offline_download_hint)
            },
            onClick = { if (trip.download == null) onDownload() },
            action = if (trip.downloadedAt != null && trip.download == null) {
                // No onAction is passed, so ActionRow's button falls back to onClick. That means
                // "update" runs through the same guard that ignores taps while a download is in
                // progress.
                stringResource(R.string.offline_update)
            } else null,
            extra = {
                if (trip.download != null) {
                    // Passing progress as a lambda reads fraction when the bar is drawn. The bar
                    // exists only while download is non-null.
                    LinearProgressIndicator(
                        progress = { trip.download.fraction },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        color = Palette.seaDeep,
                        trackColor = Palette.seaFoam,
                    )
                }
            },
        )
        ActionRow(
            icon = Icons.Outlined.Map,
            title = stringResource(R.string.map_open_country),
            subtitle = stringResource(R.string.map_open_hint),
            onClick = onOpenMap,
        )
        ActionRow(
            icon = Icons.Outlined.Route,
            title = stringResource(R.string.plan_open),
            subtitle = stringResource(R.string.plan_open_hint),
            onClick = onOpenPlan,
        )
        // With the default null callback the phrasebook card is left out completely rather than
        // shown disabled.
        if (onOpenPhrasebook != null) {
            ActionRow(
                icon = Icons.Outlined.Translate,
                title = stringResource(R.string.phrasebook_open),
                subtitle = stringResource(R.string.phrasebook_hint),
                onClick = onOpenPhrasebook,
            )
        }
        ActionRow(
            icon = Icons.Outlined.Badge,
            title = stringResource(R.string.docs_title),
            subtitle = stringResource(R.string.docs_hint),
            onClick = onOpenDocuments,
        )
        // The title shows the formatted date once one is set, and otherwise a prompt. The subtitle
        // shows the reminder count only when a date exists and reminders is above zero; for
        // example, zero reminders falls back to the hint. Tapping the card body opens the picker.
        // The clear button exists only with a date and calls onSetDate(null) without opening the
        // dialog.
        ActionRow(
            icon = Icons.Outlined.Event,
            title = trip.tripDate?.let { stringResource(R.string.trip_date_value, formatDate(it)) }
                ?: stringResource(R.string.trip_date_set),
            subtitle = if (trip.tripDate != null && trip.reminders > 0) {
                stringResource(R.string.trip_date_reminders, trip.reminders)
            } else stringResource(R.string.trip_date_hint),
            onClick = { picking = true },
            action = trip.tripDate?.let { stringResource(R.string.trip_date_clear) },
            onAction = { onSetDate(null) },
        )
    }
    // The dialog is composed after the Column, outside the card list. Picking clears the flag
    // before reporting the date, so the dialog closes whichever path is taken.
    if (picking) {
        TripDatePicker(
            current = trip.tripDate,
            onDismiss = { picking = false },
            onPick = {
                picking = false
                onSetDate(it)
            },
        )
    }
}

/**
 * Draws one card. The whole surface is a button that calls onClick. The trailing slot is a text
 * button when action is given and a chevron otherwise, and the extra slot draws below the row
 * inside the same padded background.
 */
@Composable
private fun ActionRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    action: String? = null,
    onAction: (() -> Unit)? = null,
    extra: @Composable () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Palette.seaFoam),
                contentAlignment = Alignment.Center,
            ) {
                // The description is null because the title text next to the icon already carries
                // the meaning.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Palette.seaDeep,
                )
            }
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the texts all the width left over, which keeps the button or
            // chevron pinned to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleMedium, color = Palette.ink)
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = Palette.inkSecondary,
                )
            }
            if (action != null) {
                // The inner TextButton consumes its own click, so pressing it does not also fire
                // the card's onClick. Without onAction it simply repeats onClick.
                TextButton(onClick = onAction ?: onClick) {
                    Text(action, color = Palette.seaDeep)
                }
            } else {
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                    contentDescription = null,
                    tint = Palette.inkSecondary,
                )
            }
        }
        // Slot for content under the row, such as the download progress bar. It is empty by
        // default.
        extra()
    }
}

/**
 * Диалог выбора даты поездки на штатном M3-календаре. Выбрать можно только дни после сегодняшнего.
 */
@Composable
private fun TripDatePicker(
    current: LocalDate?,
    onDismiss: () -> Unit,
    onPick: (LocalDate) -> Unit,
) {
    // Read from the system clock and default zone on every recomposition of the dialog.
    val today = LocalDate.now()
    // The Material 3 picker represents each day as UTC midnight in epoch millis. Converting
    // through ZoneOffset.UTC here keeps the selection on the same calendar day.
    fun toMillis(d: LocalDate) = d.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
    val state = rememberDatePickerState(
        initialSelectedDateMillis = toMillis(current ?: today.plusWeeks(2)),
        selectableDates = object : SelectableDates {
            // Each candidate day arrives as its UTC midnight. A strict greater-than excludes today
            // and every earlier day, while tomorrow is 86,400,000 ms later and so passes.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                utcTimeMillis > toMillis(today) // строго в будущее
        },
    )
    // Tapping outside or pressing back calls onDismiss, which only clears the picking flag.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let {
                    // Converting back through UTC reverses toMillis exactly, giving the day that
                    // was tapped. If nothing is selected, confirm does nothing and the dialog
                    // stays open.
                    onPick(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                }
            }) { Text(stringResource(R.string.trip_date_pick)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
    ) {
        DatePicker(state = state)
    }
}
