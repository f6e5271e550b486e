package ru.sollano.app.ui.screens.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sollano.app.R
import ru.sollano.app.domain.SelectionCriteria
import ru.sollano.app.ui.components.formatRub
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Renders the selection filters as one lazy-list item, in a fixed top-to-bottom order: kind and
 * filter chips, month chips, budget slider, result count and hints. Shown selections come only
 * from criteria, and every edit goes back through viewModel.update or viewModel.reset, so the
 * layout redraws when the view model publishes new criteria.
 */
@Composable
internal fun LazyItemScope.SelectionFiltersItem(
    criteria: SelectionCriteria,
    state: SelectionUiState,
    viewModel: SelectionViewModel,
    budgetIndex: Int,
    steps: List<Int>,
) {
    Column(
        modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
        ) {
            KindChips(criteria, viewModel)
            // The call returns a function, which is then invoked with this FlowRow's scope so its
            // chips wrap alongside the kind chips.
            SelectionFilterChips(criteria, viewModel)(this)
        }

        Text(
            stringResource(R.string.filter_when),
            style = MaterialTheme.typography.titleSmall,
        )
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
        ) {
            item {
                // The any-month chip comes first, so it stays at the start of the scrollable row.
                AnyMonthChip(criteria, viewModel)(this)
            }
            // Indices 0 through 11 each get a chip; the MonthChip result is invoked with the item
            // scope and that index.
            items(12) { index ->
                MonthChip(criteria, viewModel)(this, index)
            }
        }

        // With four steps the slider has five positions, 0 to 4: the ends plus steps.size - 1
        // ticks between them. Positions 0 to 3 set steps[index], and position 4 makes getOrNull
        // return null, so the label switches to the any-budget text.
        Text(
            text = criteria.maxMonthlyBudgetRub?.let { stringResource(R.string.filter_budget, formatRub(it)) } ?: stringResource(R.string.filter_budget_any),
            style = MaterialTheme.typography.bodyLarge,
        )
        // The position past the last step clears the budget limit.
        Slider(
            value = budgetIndex.toFloat(),
            onValueChange = { position ->
                val index = position.toInt()
                viewModel.update { it.copy(maxMonthlyBudgetRub = steps.getOrNull(index)) }
            },
            valueRange = 0f..steps.size.toFloat(),
            steps = steps.size - 1,
            colors = SliderDefaults.colors(
                thumbColor = Palette.seaDeep,
                activeTrackColor = Palette.sea,
                inactiveTrackColor = Palette.seaFoam,
                activeTickColor = Palette.seaFoam,
                inactiveTickColor = Palette.sea,
            ),
        )
        Text(
            stringResource(R.string.filter_budget_hint),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight takes up the spare width, which pushes the clear button to the row's end.
            Text(
                stringResource(R.string.results_count, state.results.size),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
            // The clear button appears only while at least one criterion is active; reset is
            // passed as a method reference.
            if (criteria.activeCount > 0) {
                TextButton(onClick = viewModel::reset) {
                    ClearFiltersLabel()
                }
            }
        }

        Text(
            stringResource(R.string.compare_hint),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
