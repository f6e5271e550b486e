/*
 * Builds the country list screen state by merging the cached catalog, favourite codes, search
 * text, kind filter, refresh status and server search hits into one StateFlow. Refresh status is
 * written only by refresh(), which runs once at construction and can be called again; its outcome
 * decides whether a failure shows the cache's save time or a load error. Typed text from onQuery
 * drives both local filtering and, after a pause, a server search. Favourite changes go to the
 * repository, and the list follows them through observeCodes.
 */
package ru.sollano.app.ui.screens.countries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.data.repository.FavoritesRepository
import ru.sollano.app.domain.CountryFilter
import ru.sollano.app.domain.SelectionCriteria
import ru.sollano.app.domain.StalenessPolicy
import ru.sollano.app.domain.model.ContentLevel

@HiltViewModel
class CountriesViewModel @Inject constructor(
    private val content: ContentRepository,
    private val favorites: FavoritesRepository,
    private val staleness: StalenessPolicy,
    private val api: ContentApi,
) : ViewModel() {

    private val query = MutableStateFlow("")
    private val kind = MutableStateFlow(KindFilter.ALL)
    private val load = MutableStateFlow(LoadState())

    // Серверный поиск.
    //  • .debounce(300): запрос уходит только после паузы ввода — не на каждую букву.
    //  • .mapLatest: новый ввод ОТМЕНЯЕТ прежний запрос — устаревший ответ не
    //    перезапишет свежий.
    //  • runCatching: сеть упала — поиск молча пуст, экран не падает.
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    private val hits = query
        .debounce(300)
        .mapLatest { q ->
            val trimmed = q.trim()
            // A query shorter than two characters after trimming, such as "a " becoming "a", makes
            // no network call and yields no hits.
            if (trimmed.length < 2) emptyList()
            else runCatching { api.search(trimmed) }.getOrDefault(emptyList())
        }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Load state and search hits are paired into one flow so that five sources feed this combine;
     * an emission from any source rebuilds the whole state.
     */
    val state: StateFlow<CountriesUiState> = combine(
        content.observeCatalog(),
        favorites.observeCodes(),
        query,
        kind,
        combine(load, hits) { loadState, found -> loadState to found },
    ) { catalog, favs, q, k, (loadState, found) ->
        val today = LocalDate.now()
        // A null catalog means nothing is cached yet, so the list stays empty and hasCatalog is
        // false.
        val countries = catalog?.data.orEmpty()

        // Единая фильтрация: тип/континент + текст.
        val filtered = CountryFilter.apply(
            countries,
            SelectionCriteria(kinds = k.kinds, continent = k.continent, query = q),
        )
        // Sorting happens before mapping, so rows and featured both start in alphabetical order;
        // sortedBy is stable, so featured rows with equal budgets stay alphabetical.
        val sorted = filtered.sortedBy { it.nameRu }

        // Today's date is read once per emission, so every row in one rebuild is judged against
        // the same day.
        val rows = sorted.map {
            CountryRow(it, staleness.isCountryStale(it.updatedAt, today), it.code in favs)
        }
        // Featured keeps only FULL rows, cheapest monthly budget first; a row without a budget
        // sorts as Int.MAX_VALUE and so lands last.
        val best = rows
            .filter { it.summary.contentLevel == ContentLevel.FULL }
            .sortedBy { it.summary.filters.monthlyBudgetRub ?: Int.MAX_VALUE }

        // offlineSavedAt and loadFailed never hold together: a failure shows one or the
        // other depending on whether a cached catalog exists.
        CountriesUiState(
            query = q,
            kind = k,
            rows = rows,
            featured = best,
            hasCatalog = catalog != null,
            refreshing = loadState.refreshing,
            offlineSavedAt = if (loadState.failed && catalog != null) catalog.savedAt else null,
            loadFailed = loadState.failed && catalog == null,
            // Серверные хиты показываем только пока есть текст запроса.
            hits = if (q.isBlank()) emptyList() else found,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CountriesUiState())

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // A new LoadState also resets failed to false, so an earlier failure's banner clears
            // while this attempt runs.
            load.value = LoadState(refreshing = true)
            val result = content.refreshCatalog()
            // Any failed Result sets failed, which the state turns into offlineSavedAt or
            // loadFailed.
            load.value = LoadState(refreshing = false, failed = result.isFailure)
        }
    }

    fun onQuery(q: String) = query.update { q }

    fun onKind(k: KindFilter) = kind.update { k }

    fun toggleFavorite(code: String, favorite: Boolean) {
        viewModelScope.launch {
            // The row's favorite flag changes only once observeCodes emits the updated codes.
            favorites.toggle(code, favorite)
        }
    }
}
