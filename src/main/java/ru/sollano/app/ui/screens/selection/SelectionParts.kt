/*
 * Small composables for the selection screen: KindChips draws one chip per trip kind, and
 * EmptyCatalogHint shows an empty state with a reset-filters action. KindChips works on the whole
 * set: a chip counts as selected only when criteria.kinds equals its set exactly. Tapping a chip
 * replaces the set through viewModel.update.
 */
package ru.sollano.app.ui.screens.selection

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.sollano.app.R
import ru.sollano.app.domain.SelectionCriteria
import ru.sollano.app.domain.model.DestinationKind
import ru.sollano.app.ui.components.EmptyState
import ru.sollano.app.ui.components.TravelChip

/** Чипы вида поездки: все, за границу, по России. Выбран тот, чей набор совпадает с criteria.kinds. */
@Composable
internal fun KindChips(criteria: SelectionCriteria, viewModel: SelectionViewModel) {
    // Sets are compared with ==. Any other combination, such as an empty set, leaves no chip
    // selected. Example: {COUNTRY} selects only the abroad chip.
    listOf(
        R.string.kind_all to DestinationKind.entries.toSet(),
        R.string.kind_abroad to setOf(DestinationKind.COUNTRY),
        R.string.kind_russia to setOf(DestinationKind.RU_REGION),
    ).forEach { (label, kinds) ->
        TravelChip(
            label = stringResource(label),
            selected = criteria.kinds == kinds,
            onToggle = { viewModel.update { it.copy(kinds = kinds) } },
        )
    }
}

/**
 * The label of the reset-filters button.
 */
@Composable
internal fun ClearFiltersLabel() {
    Text(stringResource(R.string.reset_filters))
}

/** Каталог есть, но под фильтры ничего не подошло: подсказка и сброс фильтров. */
@Composable
internal fun EmptyCatalogHint(viewModel: SelectionViewModel) {
    // The action is keyed on the view model, so one ResetFilterAction is created per view model
    // and kept across recompositions. It is passed directly as the button's onClick.
    val reset = remember(viewModel) { ResetFilterAction(viewModel) }
    EmptyState(
        icon = Icons.Outlined.SearchOff,
        title = stringResource(R.string.nothing_found_title),
        message = stringResource(R.string.nothing_found_body),
        action = { TextButton(onClick = reset) { ClearFiltersLabel() } },
    )
}
