/*
 * Lays out five boolean filter chips in a flow row. Each chip shows one criteria flag as selected
 * and flips that flag through the view model's update when tapped.
 */
package ru.sollano.app.ui.screens.selection

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.sollano.app.R
import ru.sollano.app.domain.SelectionCriteria
import ru.sollano.app.ui.components.TravelChip

internal class SelectionFilterChips(
    private val criteria: SelectionCriteria,
    private val viewModel: SelectionViewModel,
) {
    /**
     * The selected state comes from the criteria captured at construction, but each toggle negates
     * the flag in the state that update receives, so even a stale instance flips the current
     * value.
     */
    @Composable
    operator fun invoke(scope: FlowRowScope) = with(scope) {
        // Each lambda is remembered per view model, so recomposition passes the same callback
        // instance for as long as the view model stays the same.
        TravelChip(
            label = stringResource(R.string.filter_visa_free),
            selected = criteria.visaFreeOnly,
            onToggle = remember(viewModel) { { viewModel.update { it.copy(visaFreeOnly = !it.visaFreeOnly) } } },
        )
        TravelChip(
            label = stringResource(R.string.filter_sea),
            selected = criteria.seaOnly,
            onToggle = remember(viewModel) { { viewModel.update { it.copy(seaOnly = !it.seaOnly) } } },
        )
        TravelChip(
            label = stringResource(R.string.filter_direct),
            selected = criteria.directFlightOnly,
            onToggle = remember(viewModel) { { viewModel.update { it.copy(directFlightOnly = !it.directFlightOnly) } } },
        )
        TravelChip(
            label = stringResource(R.string.filter_warm),
            selected = criteria.warmOnly,
            onToggle = remember(viewModel) { { viewModel.update { it.copy(warmOnly = !it.warmOnly) } } },
        )
        TravelChip(
            label = stringResource(R.string.filter_swim),
            selected = criteria.swimOnly,
            onToggle = remember(viewModel) { { viewModel.update { it.copy(swimOnly = !it.swimOnly) } } },
        )
    }
}
