package ru.sollano.app.ui.screens.country

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.sollano.app.domain.BudgetInput
import ru.sollano.app.domain.model.BudgetLevel
import ru.sollano.app.ui.components.TravelChip

/** One chip per budget level; picking a chip sets that level on the input. */
@Composable
private fun FlowRowScope.BudgetLevelChips(
    input: BudgetInput,
    onChange: ((BudgetInput) -> BudgetInput) -> Unit
) {
    // Chips appear in BudgetLevel declaration order, and at most one is selected. The updater
    // copies only level, so the other fields of the input are kept.
    BudgetLevel.entries.forEach { lvl ->
        TravelChip(
            text = stringResource(lvl.labelRes()),
            selected = input.level == lvl,
            onClick = { onChange { it.copy(level = lvl) } }
        )
    }
}
