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
        // The index is zero-based: index 0 gives month 1 and index 11 gives 12.
        val m = index + 1
        TravelChip(
            label = monthShort(m),
            selected = criteria.month == m,
            onToggle = remember(viewModel, m) {
                { viewModel.update { it.copy(month = if (it.month == m) null else m) } }
            },
        )
    }
}
