package ru.sollano.app.ui.screens.country

import android.content.Context
import androidx.glance.appwidget.updateAll
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.data.repository.FavoritesRepository
import ru.sollano.app.data.repository.FeedbackRepository
import ru.sollano.app.data.repository.OfflineDownloader
import ru.sollano.app.data.repository.RatesRepository
import ru.sollano.app.data.repository.ReportsRepository
import ru.sollano.app.data.repository.WeatherRepository
import ru.sollano.app.domain.BudgetCalculator
import ru.sollano.app.domain.BudgetInput
import ru.sollano.app.domain.ReminderPlanner
import ru.sollano.app.domain.StalenessPolicy
import ru.sollano.app.domain.model.Continent
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.FeedbackVote
import ru.sollano.app.domain.model.PartnerLink
import ru.sollano.app.domain.model.Rates
import ru.sollano.app.domain.model.Section
import ru.sollano.app.domain.model.TravelReport
import ru.sollano.app.ui.navigation.CountryRoute
import ru.sollano.app.widget.TripWidget
import ru.sollano.app.work.ReminderScheduler

/**
 * Country screen state: content with staleness, device-local overlays, the
 * budget calculator, rates, reports and the offline trip state.
 */
@HiltViewModel
class CountryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val content: ContentRepository,
    private val favorites: FavoritesRepository,
    private val feedback: FeedbackRepository,
    private val prefs: Preferences,
    private val staleness: StalenessPolicy,
    internal val weatherRepo: WeatherRepository,
    private val downloader: OfflineDownloader,
    private val ratesRepo: RatesRepository,
    private val reportsRepo: ReportsRepository,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    /**
     * Decoded from the navigation arguments held in the saved state.
     */
    private val route = savedStateHandle.toRoute<CountryRoute>()
    val code = route.code
    val origin = route.origin
    /** Open gallery index and open attraction id, each null when closed. */
    private val overlays = MutableStateFlow<Pair<Int?, String?>>(null to null)
    /** Current weather per main city. */
    internal val cityWeather = MutableStateFlow<Map<String, CurrentWeather>>(emptyMap())
    private val load = MutableStateFlow(Load())
    /**
     * Seeded from the default state's input so the first emitted state and the calculator input
     * match.
     */
    private val budgetInput = MutableStateFlow(CountryUiState(code = code).budgetInput)

    private val local = combine(
        favorites.observeCodes().map { code in it },
        feedback.observeVotes(code),
        prefs.checkedItems(code),
    ) { favorite, votes, checked -> Local(favorite, votes, checked) }

    /** Budget input, overlays and city weather combined. */
    private val inputs = combine(budgetInput, overlays, cityWeather, ::Triple)

    /**
     * WhileSubscribed(5_000) keeps the upstream alive for 5 s after the last collector leaves, so
     * a quick resubscribe does not restart the flows.
     */
    val state: StateFlow<CountryUiState> = combine(
        content.observeCountry(code),
        load,
        local,
        inputs,
    ) { cached, loadState, localState, (input, overlay, weather) ->
        // Read the clock once per recompute and share it across all derived flags.
        val now = LocalDate.now()
        // The cached copy can be null before the first successful load; all derived fields then
        // fall back to empty or null.
        val country = cached?.data
        CountryUiState(
            code = code,
            country = country,
            countryStale = country?.let { staleness.isStale(it, now) } == true,
            staleSections = country?.sections
                .orEmpty()
                .filter { staleness.isStale(it, now) }
                .map { it.id }
                .toSet(),
            refreshing = loadState.refreshing,
            offlineSavedAt = if (loadState.failed) cached?.savedAt else null, // age of the cache shown after a failed refresh
            loadFailed = loadState.failed && cached == null,
            favorite = localState.favorite,
            votes = localState.votes,
            checked = localState.checked,
            budgetInput = input,
            budget = country?.budget?.let { BudgetCalculator.calculate(it, input) },
            galleryIndex = overlay.first,
            openAttraction = overlay.second,
            cityWeather = weather,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CountryUiState(code = code))

    // ---- Rates and reports --------------------------------------------------
    // Rates are loaded once per screen.

    private val _rates = MutableStateFlow<Rates?>(null)
    val rates: StateFlow<Rates?> = _rates

    val reports: StateFlow<List<TravelReport>> = reportsRepo.observe(code)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Whether a report was already sent for this country. */
    val reportSent: StateFlow<Boolean> = reportsRepo.observeSent(code)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /** Partner links; empty until loaded. */
    val partners: StateFlow<List<PartnerLink>> =
        flow { emit(reportsRepo.partners()) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // ---- Offline trip screen ------------------------------------------------
    // Download progress, offline copy, trip date, failure flag and reminder
    // count combined into one render-ready state.

    /** Local-only: set when the last download() call failed. */
    private val downloadFailed = MutableStateFlow(false)

    /** Number of currently planned trip reminders. */
    private val reminderCount = MutableStateFlow(0)

    val trip: StateFlow<TripUiState> = combine(
        downloader.progress.map { it[code] },
        downloader.downloaded.map { it[code] },
        prefs.tripDate(code),
        downloadFailed,
        reminderCount,
    ) { download, downloadedAt, tripDate, failed, reminders ->
        makeTripState(download, downloadedAt, tripDate, failed, reminders)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TripUiState())

    init {
        refresh()
        // Current weather for each main city; a missing result leaves the city without weather.
        viewModelScope.launch {
            // Waits for the first cached copy, which may be one the refresh writes. If nothing is
            // ever cached, this suspends until the scope is cleared, and no weather is loaded.
            val country = content.observeCountry(code).filterNotNull().first().data
            country.mainCities.forEach { city ->
                launch {
                    // Each city is looked up in its own child coroutine, so lookups run
                    // concurrently and results merge into the map in arrival order.
                    loadCityWeather(city)
                }
            }
        }
        // Push any pending votes.
        viewModelScope.launch { feedback.flushPending() }
        // Rates load once per screen; refresh() does not reload them.
        viewModelScope.launch { _rates.value = ratesRepo.rates() }
        viewModelScope.launch { reportsRepo.refresh(code) }
        // Initial reminder count for an already set trip date.
        viewModelScope.launch {
            // With no trip date stored, the count stays at its initial 0.
            val tripDateStr = prefs.tripDate(code).first() ?: return@launch
            val tripDate = LocalDate.parse(tripDateStr)
            // Waits for cached content, like the weather lookup. With a date stored but no cache
            // yet, the count stays 0 until content arrives.
            val country = content.observeCountry(code).filterNotNull().first().data
            val isInternational = country.continent != Continent.RUSSIA
            val checklist = country.checklist
            val checked = prefs.checkedItems(code).first()
            val today = LocalDate.now()
            // Only the count is restored here; nothing is scheduled until setTripDate or
            // setChecked calls reschedule.
            val reminders = ReminderPlanner.plan(
                tripDate = tripDate,
                checklist = checklist,
                done = checked,
                today = today,
                foreign = isInternational,
            )
            reminderCount.value = reminders.size
        }
    }

    /** Downloads the country for offline use; a failure is flagged in [trip]. */
    fun download() = viewModelScope.launch {
        // Clear the flag first so a retry hides the previous error while the new attempt runs.
        downloadFailed.value = false
        downloadFailed.value = downloader.download(code).isFailure
    }

    /** Null clears the date; reminders are rebuilt around the new date (or cancelled). */
    fun setTripDate(date: LocalDate?) = viewModelScope.launch {
        // Stored as ISO text by LocalDate.toString and read back with LocalDate.parse.
        prefs.setTripDate(code, date?.toString())
        reschedule()
        // Repaint the trip widget; failures are ignored.
        runCatching { TripWidget().updateAll(appContext) }
    }

    /** Re-plans checklist reminders from the stored trip date and check state. */
    private suspend fun reschedule() {
        val tripDate = prefs.tripDate(code).first()?.let { LocalDate.parse(it) }
        // One-shot read of the cache; unlike init, this does not wait for content to arrive.
        val country = content.cachedCountry(code)
        // Without a date or cached content nothing is scheduled.
        if (tripDate == null || country == null) {
            ReminderScheduler.cancel(appContext, code)
            reminderCount.value = 0
            return
        }
        // Every continent other than RUSSIA counts as international for reminder planning.
        val isInternational = country.continent != Continent.RUSSIA
        val checklist = country.checklist
        val checked = prefs.checkedItems(code).first()
        val today = LocalDate.now()
        val reminders = ReminderPlanner.plan(
            tripDate = tripDate,
            checklist = checklist,
            done = checked,
            today = today,
            foreign = isInternational,
        )
        ReminderScheduler.schedule(appContext, code, country.nameRu, reminders)
        reminderCount.value = reminders.size
    }

    fun refresh() {
        viewModelScope.launch {
            // Refreshing and failed are never both set: a new refresh clears the last failure, and
            // the result replaces the refreshing state.
            load.value = Load(refreshing = true)
            load.value = Load(refreshing = false, failed = content.refreshCountry(code).isFailure)
        }
    }

    /**
     * Opening the gallery or an attraction closes the other, so at most one overlay is open.
     */
    fun openGallery(index: Int) { overlays.update { index to null } }
    fun closeGallery() { overlays.update { null to it.second } }
    /**
     * Also closes the gallery, as openGallery does for the attraction.
     */
    fun openAttraction(id: String) { overlays.update { null to id } }
    fun closeAttraction() { overlays.update { it.first to null } }

    fun toggleFavorite(fav: Boolean) = viewModelScope.launch {
        favorites.toggle(code, fav)
    }

    fun vote(section: Section, vote: FeedbackVote, comment: String? = null) = viewModelScope.launch {
        feedback.submit(code, section, vote, comment)
    }

    fun setChecked(itemId: String, checked: Boolean) = viewModelScope.launch {
        prefs.setChecked(code, itemId, checked)
        // Without a trip date nothing is planned, so rescheduling is skipped.
        if (prefs.tripDate(code).first() != null) reschedule()
    }

    fun resetChecklist() = viewModelScope.launch {
        prefs.clearChecklist(code)
        if (prefs.tripDate(code).first() != null) reschedule()
    }

    /** Applies [transform], keeping days within 1..365 and travelers within 1..10. */
    fun updateBudget(transform: BudgetInput.() -> BudgetInput) {
        // Clamped after the transform, so out-of-range edits snap to the bounds: days 0 becomes 1
        // and 400 becomes 365; travelers 12 becomes 10.
        budgetInput.update { current ->
            current.transform().let { it.copy(days = it.days.coerceIn(1, BudgetCalculator.MAX_DAYS), travelers = it.travelers.coerceIn(1, BudgetCalculator.MAX_TRAVELERS)) }
        }
    }
}
