/*
 * Builds the favorites screen state: one row per saved country code, plus the alerts switch. The
 * saved codes, the catalog and the cache entries are combined, so the rows are rebuilt whenever
 * any of the three emits. Rows keep the order of the saved codes. Both flows stay active for 5
 * seconds after the last subscriber leaves.
 */
package ru.sollano.app.ui.screens.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.sollano.app.data.local.CacheDao
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.data.repository.FavoritesRepository
import ru.sollano.app.domain.StalenessPolicy
import ru.sollano.app.ui.screens.countries.CountryRow

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    content: ContentRepository,
    cacheDao: CacheDao,
    private val favorites: FavoritesRepository,
    staleness: StalenessPolicy,
    private val prefs: Preferences,
) : ViewModel() {

    /**
     * Shows true until preferences emit their first value.
     */
    val alertsEnabled: StateFlow<Boolean> = prefs.alertsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    /** null  → ещё не узнали;  [] → пусто;  иначе список. */
    val rows: StateFlow<List<FavoriteRow>?> = combine(
        favorites.observeCodes(),
        content.observeCatalog(),
        cacheDao.observeCachedCodes(),
    ) { codes, catalog, cached ->
        val saved = cached.associate { it.code to Instant.ofEpochMilli(it.savedAt) }
        // The date is read on each emission, so a row can turn stale only after one of the three
        // sources emits again.
        val today = LocalDate.now()
        // A code missing from the catalog, or any code while the catalog is null, yields no row.
        codes.mapNotNull { code ->
            val country = catalog?.data?.firstOrNull { it.code == code } ?: return@mapNotNull null
            // savedAt stays null for a code that has no cache entry.
            FavoriteRow(
                row = CountryRow(country, staleness.isCountryStale(country.updatedAt, today), favorite = true),
                savedAt = saved[code],
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun setAlerts(enabled: Boolean) = viewModelScope.launch { prefs.setAlertsEnabled(enabled) }
    /**
     * The list is not edited here; the removal reaches rows through observeCodes.
     */
    fun remove(code: String) = viewModelScope.launch { favorites.toggle(code, false) }
}
