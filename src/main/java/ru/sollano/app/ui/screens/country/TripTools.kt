/*
 * Renders two stateless trip-tool cards: a budget estimate and a packing checklist. BudgetCard
 * displays a BudgetInput together with a BudgetResult computed elsewhere. Each control sends a
 * transform function through onChange rather than a finished value, so the owner applies it to its
 * current input and recalculates the result. ChecklistCard derives its progress, grouping and
 * reset visibility from the item list and the set of checked ids, and reports toggles and resets
 * through callbacks. Neither card keeps state beyond animation values, so each recomposition shows
 * exactly what the caller passes in.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import ru.sollano.app.R
import ru.sollano.app.domain.BudgetInput
import ru.sollano.app.domain.BudgetItem
import ru.sollano.app.domain.BudgetResult
import ru.sollano.app.domain.model.BudgetLevel
import ru.sollano.app.domain.model.ChecklistItem
import ru.sollano.app.ui.components.SandCard
import ru.sollano.app.ui.components.formatRub
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Motion
import ru.sollano.app.ui.theme.Palette

// ═════════════════ Смета поездки ═══════════════════════════════════════

/**
 * Карточка сметы: дни, путешественники, уровень, перелёт и разбивка по статьям
 * из [BudgetResult] с анимированным итогом.
 */
@Composable
fun BudgetCard(
    input: BudgetInput,
    result: BudgetResult,
    onChange: ((BudgetInput) -> BudgetInput) -> Unit,
    hasFlightPrice: Boolean,
    modifier: Modifier = Modifier,
) {
    SandCard(modifier = modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.budget_title), style = MaterialTheme.typography.titleMedium)

            // Each transform adds or subtracts exactly one and does no clamping here, so pressing
            // minus at one day produces a copy with zero days; the caller's onChange decides what
            // it accepts.
            Stepper(
                label = stringResource(R.string.budget_days, input.days),
                onMinus = { onChange { it.copy(days = it.days - 1) } },
                onPlus = { onChange { it.copy(days = it.days + 1) } },
            )
            Stepper(
                label = stringResource(R.string.budget_travelers, input.travelers),
                onMinus = { onChange { it.copy(travelers = it.travelers - 1) } },
                onPlus = { onChange { it.copy(travelers = it.travelers + 1) } },
            )

            Text(stringResource(R.string.budget_level), style = MaterialTheme.typography.bodyMedium)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per BudgetLevel entry, in declaration order; selection comes only from
                // input.level, so the chip for the current level is the one shown as selected.
                BudgetLevel.entries.forEach { level ->
                    FilterChip(
                        selected = input.level == level,
                        onClick = { onChange { it.copy(level = level) } },
                        label = { Text(stringResource(level.labelRes())) },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = Palette.seaFoam,
                        ),
                    )
                }
            }

            // When there is no flight price the toggle is not shown at all, but
            // input.includeFlights keeps whatever value it had.
            if (hasFlightPrice) {
                // The whole row is toggleable with the Switch role, so a tap anywhere on the label
                // or the switch flips includeFlights and screen readers get a single switch node.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .toggleable(
                            value = input.includeFlights,
                            role = Role.Switch,
                            onValueChange = { v -> onChange { it.copy(includeFlights = v) } },
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(R.string.budget_include_flights),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // A null onCheckedChange makes the Switch display-only; the parent row's
                    // toggleable handles clicks, so one tap triggers one handler, not two.
                    Switch(
                        checked = input.includeFlights,
                        onCheckedChange = null,
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = Palette.seaDeep,
                            checkedThumbColor = Palette.white,
                        ),
                    )
                }
            }

            HorizontalDivider(color = Palette.divider)
            // Each line is destructured into its item and amount and drawn in the order
            // result.lines supplies it; the card neither sorts nor filters the lines.
            result.lines.forEach { (item, value) ->
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    Text(
                        stringResource(item.labelRes()),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(formatRub(value), style = MaterialTheme.typography.bodyMedium)
                }
            }
            HorizontalDivider(color = Palette.divider)
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.budget_total),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The displayed total counts toward each new value, for example from 50 000 to 80
                // 000 over 520 ms, instead of jumping straight to it.
                val animatedTotal by animateIntAsState(
                    targetValue = result.total.toInt(), // до ≈2 млрд ₽ — укладывается в Int
                    animationSpec = Motion.emphasized(520),
                    label = "total",
                )
                Text(
                    formatRub(animatedTotal.toLong()),
                    style = MaterialTheme.typography.headlineMedium,
                    color = Palette.seaDeep,
                )
            }
            // Integer division of the unanimated total, so this line updates at once while the big
            // total is still animating; for example 100 000 split among 3 travelers shows 33 333
            // and the remainder is dropped. The coercion turns a zero or negative traveler count
            // into 1, which avoids division by zero.
            Text(
                stringResource(R.string.budget_per_person, formatRub(result.total / input.travelers.coerceAtLeast(1))),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                stringResource(R.string.budget_disclaimer),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * A horizontal row with a label that fills the spare width and then minus and plus buttons; it
 * holds no value of its own, only shows the label and forwards clicks.
 */
@Composable
private fun Stepper(label: String, onMinus: () -> Unit, onPlus: () -> Unit) {
    // One color set is built and shared by both buttons, so minus and plus always look the same.
    val stepperColors = IconButtonDefaults.filledTonalIconButtonColors(
        containerColor = Palette.seaFoam,
        contentColor = Palette.seaInk,
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        FilledTonalIconButton(
            onClick = onMinus,
            colors = stepperColors,
        ) { Text("−") }
        FilledTonalIconButton(
            onClick = onPlus,
            colors = stepperColors,
        ) { Text("+") }
    }
}

/**
 * Because the when covers every enum case with no else branch, adding a BudgetLevel will not
 * compile until it is mapped to a label here.
 */
internal fun BudgetLevel.labelRes(): Int = when (this) {
    BudgetLevel.MODEST -> R.string.level_modest
    BudgetLevel.COMFORT -> R.string.level_comfort
    BudgetLevel.LUX -> R.string.level_lux
}

/**
 * Same exhaustive mapping for budget lines; it is private, unlike the level mapping, which other
 * code in the module can use.
 */
private fun BudgetItem.labelRes(): Int = when (this) {
    BudgetItem.FLIGHTS -> R.string.budget_item_flights
    BudgetItem.HOUSING -> R.string.budget_item_housing
    BudgetItem.FOOD -> R.string.budget_item_food
    BudgetItem.TRANSPORT -> R.string.budget_item_transport
    BudgetItem.ACTIVITIES -> R.string.budget_item_activities
    BudgetItem.VISA -> R.string.budget_item_visa
    BudgetItem.INSURANCE -> R.string.budget_item_insurance
}

// ═════════════════ Чек-лист сборов ═════════════════════════════════════

/**
 * Чек-лист сборов, сгруппированный по [ChecklistItem.group], с индикатором прогресса
 * и кнопкой сброса, когда отмечен хотя бы один пункт.
 */
@Composable
fun ChecklistCard(
    items: List<ChecklistItem>,
    checked: Set<String>,
    onCheck: (String, Boolean) -> Unit,
    onReset: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only ids that belong to an item in the list are counted, so extra ids in checked are ignored
    // and done can never be more than items.size.
    val done = items.count { it.id in checked }
    SandCard(modifier = modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.checklist_title), style = MaterialTheme.typography.titleMedium)
            Text(
                stringResource(R.string.checklist_progress, done, items.size),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The empty-list branch avoids 0/0, which would give NaN; otherwise, for example, 3
            // done out of 8 gives a target of 0.375.
            val progress by animateFloatAsState(
                targetValue = if (items.isEmpty()) 0f else done.toFloat() / items.size,
                animationSpec = Motion.emphasized(),
                label = "progress",
            )
            // An empty drawStopIndicator turns off the stop marker at the end of the track, so
            // only the fill and the track are drawn.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth(),
                color = Palette.sea,
                trackColor = Palette.seaFoam,
                drawStopIndicator = {},
            )

            // groupBy keeps groups in the order they first appear and keeps items in their
            // original order inside each group; the group string is shown as the heading exactly
            // as given.
            items.groupBy { it.group }.forEach { (group, groupItems) ->
                Text(
                    group,
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(top = 8.dp),
                )
                groupItems.forEach { item ->
                    val isChecked = item.id in checked
                    // The whole row, at least one touch target high, toggles the item and reports
                    // its id and the new state; the parent then updates checked.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = Dimens.touchTarget)
                            .toggleable(
                                value = isChecked,
                                role = Role.Checkbox,
                                onValueChange = { v -> onCheck(item.id, v) },
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Like the budget switch, the Checkbox only shows state and the row
                        // handles the tap.
                        Checkbox(
                            checked = isChecked,
                            onCheckedChange = null,
                            colors = CheckboxDefaults.colors(
                                checkedColor = Palette.seaDeep,
                                uncheckedColor = Palette.inkSecondary,
                            ),
                        )
                        // Checked items are drawn in the secondary color to set them apart from
                        // those still to do.
                        Text(
                            item.text,
                            modifier = Modifier.padding(start = 12.dp),
                            style = MaterialTheme.typography.bodyLarge,
                            color = if (isChecked) {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                        )
                    }
                }
            }

            // The reset button appears only when at least one listed item is checked; stale ids in
            // checked alone do not show it.
            if (done > 0) {
                TextButton(onClick = onReset) { Text(stringResource(R.string.checklist_reset)) }
            }
        }
    }
}
