/*
 * Renders the "any month" chip in a lazy list. It shows as selected while the criteria hold no
 * month, and tapping it writes a null month through the view model's update, which deselects every
 * MonthChip.
 */
package ru.sollano.app.ui.screens.selection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.sollano.app.R
import ru.sollano.app.domain.SelectionCriteria
import ru.sollano.app.ui.components.TravelChip

// «Любой месяц» сбрасывает выбор конкретного месяца.
internal class AnyMonthChip(
    private val criteria: SelectionCriteria,
    private val viewModel: SelectionViewModel,
) {
    /**
     * Unlike MonthChip this tap never toggles: it always sets null, so tapping while selected
     * leaves the state unchanged.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        TravelChip(
            label = stringResource(R.string.filter_any_month),
            selected = criteria.month == null,
            onToggle = remember(viewModel) { { viewModel.update { it.copy(month = null) } } },
        )
    }
}
