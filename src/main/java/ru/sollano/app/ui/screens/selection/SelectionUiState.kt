package ru.sollano.app.ui.screens.selection

import ru.sollano.app.domain.SelectionCriteria
import ru.sollano.app.domain.model.CountrySummary

/** Состояние экрана подбора: критерии, найденные страны и отмеченные для сравнения коды. */
data class SelectionUiState(
    val criteria: SelectionCriteria = SelectionCriteria(),
    val results: List<CountrySummary> = emptyList(),
    /** true, когда каталог уже получен хотя бы раз — чтобы отличать «идёт загрузка» от «данных нет». */
    val hasCatalog: Boolean = false,
    val selectedForCompare: List<String> = emptyList(),
    /** Все отмеченные коды, включая скрытые фильтром: по ним считается лимит сравнения. */
    val compareCount: Int = 0,
)
