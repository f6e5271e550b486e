package ru.sollano.app.ui.screens.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.domain.CountryFilter
import ru.sollano.app.domain.SelectionCriteria

@HiltViewModel
class SelectionViewModel @Inject constructor(
    private val content: ContentRepository,
) : ViewModel() {

    private val criteria = MutableStateFlow(SelectionCriteria())
    /** Коды стран, выбранные для сравнения. Хранятся отдельно — переживают перефильтровку. */
    private val compare = MutableStateFlow<List<String>>(emptyList())

    /**
     * Any change in the catalog, criteria or selection rebuilds the state. Codes hidden by the
     * filter stay in compare and come back when they are visible again.
     */
    val state: StateFlow<SelectionUiState> =
        combine(content.observeCatalog(), criteria, compare) { cached, c, selected ->
            val catalog = cached?.data.orEmpty()
            val results = CountryFilter.apply(catalog, c)
            // Оставляем в выборе только те коды, которые всё ещё видны после смены критериев.
            val visible = results.mapTo(mutableSetOf()) { it.code }
            // selectedForCompare keeps the order in which codes were toggled, not the order of the
            // results.
            SelectionUiState(
                criteria = c,
                results = results,
                hasCatalog = cached != null,
                selectedForCompare = selected.filter { it in visible },
                compareCount = selected.size,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SelectionUiState())

    init {
        // Подтягиваем актуальный каталог при открытии экрана; результат не используется.
        viewModelScope.launch { content.refreshCatalog() }
    }

    /** Обновить критерии. Передаётся функция «старые → новые критерии». */
    fun update(transform: (SelectionCriteria) -> SelectionCriteria) {
        criteria.update(transform)
    }

    /** Сбросить фильтры к значениям по умолчанию (выбор для сравнения сохраняется). */
    fun reset() {
        criteria.update { SelectionCriteria() }
    }

    /** Переключить страну для сравнения (до [MAX_COMPARE] штук). */
    fun toggleCompare(code: String) {
        compare.update { current ->
            when {
                // Removal is checked before the limit, so a full list can still be deselected.
                code in current -> current - code
                // Returning the same list leaves the flow value unchanged, so nothing is emitted.
                current.size >= MAX_COMPARE -> current // лимит достигнут
                else -> current + code
            }
        }
    }

    companion object {
        /**
         * Codes that the current filter hides still count toward this limit.
         */
        const val MAX_COMPARE = 3
        /** Варианты бюджета для быстрого выбора в пикере. */
        val BUDGET_STEPS = listOf(60_000, 80_000, 100_000, 120_000, 150_000, 200_000, 250_000, 300_000)
    }
}
