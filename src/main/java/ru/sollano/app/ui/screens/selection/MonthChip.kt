/*
 * Renders the chip for one month in a lazy list and toggles that month in the view model's
 * criteria.
 */
package ru.sollano.app.ui.screens.selection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.sollano.app.domain.SelectionCriteria
import ru.sollano.app.ui.components.TravelChip

internal class MonthChip(
    private val criteria: SelectionCriteria,
    private val viewModel: SelectionViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // Items are zero-based and months start at 1: index 4 gives month 5.
        val month = index + 1
        TravelChip(
            label = monthShort(month),
            selected = criteria.month == month,
            onToggle = remember(viewModel, month) {
                { viewModel.update { it.copy(month = if (it.month == month) null else month) } }
            },
        )
    }
}
