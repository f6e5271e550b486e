/*
 * Robolectric UI tests that drive MainActivity through a country card. Each test launches the
 * activity with an open_country extra, waits for the country name, optionally switches to a tab,
 * then scrolls, taps and checks texts by substring. The helpers share one compose rule: show
 * scrolls the first indexable list until a text exists, tap fires a node's click action, and
 * started reads the intents the app fires for the dialer, browser and map. Some tests also check
 * effects outside the UI, such as rows in the Room database file, WorkManager jobs by tag, and a
 * local weather stub server.
 */
package ru.sollano.app.ui.country

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import java.net.URI
import java.net.URL
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sollano.app.BuildConfig
import ru.sollano.app.MainActivity
import ru.sollano.app.R
import ru.sollano.app.domain.CurrencyConverter
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.components.formatRub
import ru.sollano.app.ui.components.formatTemp

@RunWith(RobolectricTestRunner::class)
class CountryCardTest {
    /**
     * An empty rule, because each test starts its own activity through ActivityScenario in open.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    private fun s(id: Int, vararg a: Any) = ctx.getString(id, *a)
    /**
     * True when at least one node's text matches; sub chooses substring matching over whole-text
     * matching.
     */
    private fun has(t: String, sub: Boolean = true) = rule.onAllNodesWithText(t, substring = sub).fetchSemanticsNodes().isNotEmpty()
    /**
     * Polls for up to ten seconds. On timeout it prints the unmerged semantics tree before
     * rethrowing, so the failure shows what was on screen.
     */
    private fun wait(t: String) = runCatching { rule.waitUntil(10_000) { has(t) } }
        .onFailure { println(rule.onRoot(true).printToString()); throw it }
    /**
     * performScrollToNode throws while no matching child exists yet, so the throw is caught and
     * the scroll is retried until it succeeds or ten seconds pass.
     */
    private fun show(t: String) = rule.waitUntil(10_000) {
        runCatching { rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(t, substring = true)) }.isSuccess
    }
    /**
     * Fires the click action of the i-th match directly instead of injecting a touch.
     */
    private fun tap(t: String, i: Int = 0, sub: Boolean = true) =
        rule.onAllNodesWithText(t, substring = sub)[i].performSemanticsAction(SemanticsActions.OnClick)
    private fun tapIn(t: String, sub: Boolean = true) { show(t); tap(t, sub = sub) }
    /**
     * Passing a different name lets a caller wait for any expected first text, such as an error
     * title. A tab id is waited for and then tapped by its exact label.
     */
    private fun open(code: String, name: String = "Турция", tab: Int? = null) {
        ActivityScenario.launch<MainActivity>(Intent(ctx, MainActivity::class.java).putExtra("open_country", code))
        wait(name)
        tab?.let { wait(s(it)); tap(s(it), sub = false) }
    }
    /**
     * Each call takes the next activity intent the app started, so consecutive calls read the
     * intents in launch order.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    // J16 + tab set by kind: hero, all tabs of a country, favorite, back to the list, a Russian region from the list.
    @Test fun heroTabsFavoriteBackAndRegionTabs() {
        open("TR")
        wait("Четыре моря")
        listOf(R.string.ctab_overview, R.string.ctab_rules, R.string.ctab_money, R.string.ctab_places,
            R.string.ctab_safety, R.string.ctab_reviews).forEach { assertTrue(has(s(it), false)) }
        // Scrolled down on Money, the pinned tab row shows whole below the top bar and takes a touch.
        tap(s(R.string.ctab_money), sub = false)
        // Scrolls by item key so the content has moved well past the tabs before their bounds are
        // measured.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToKey("practical")
        rule.waitForIdle()
        val places = rule.onAllNodesWithText(s(R.string.ctab_places), substring = false).onFirst()
        val bar = rule.onNodeWithContentDescription(s(R.string.back)).getUnclippedBoundsInRoot()
        assertTrue(places.getUnclippedBoundsInRoot().top >= bar.bottom)
        // A real touch here, not a semantics click, so the test proves the pinned row receives
        // input at its drawn position.
        places.performTouchInput { click() }
        wait(s(R.string.cities_title))
        rule.onNodeWithContentDescription(s(R.string.add_favorite)).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription(s(R.string.remove_favorite)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(s(R.string.back)).performSemanticsAction(SemanticsActions.OnClick)
        wait(s(R.string.home_title))
        tapIn("Краснодарский край")
        wait(s(R.string.ctab_reviews))
        assertTrue(has(s(R.string.ctab_places), false))
        // A region of Russia gets places and reviews but neither money nor safety.
        assertFalse(has(s(R.string.ctab_money), false) || has(s(R.string.ctab_safety), false))
    }

    @Test fun unknownDestinationShowsErrorAndRetries() {
        // Opening an unknown code with the error title as the name makes open wait for the error
        // screen instead of a heading.
        open("XX", s(R.string.load_error_title))
        tap(s(R.string.retry))
        // Retry first clears the error screen while loading; the same code fails again, so the
        // title returns.
        rule.waitUntil(5_000) { !has(s(R.string.load_error_title)) }
        wait(s(R.string.load_error_title))
    }

    // J17: Georgia is one hour ahead of Moscow; 3 700 000 people → «3,7 млн».
    @Test fun overviewAlertsFactsBasicsQuickFacts() {
        open("GE", "Грузия")
        listOf("Закрытие Верхнего Ларса", s(R.string.visa_not_needed), "3,7", s(R.string.fact_time_diff, "+1"),
            s(R.string.fact_plugs_value, "C, F"), s(R.string.fact_driving_right), s(R.string.fact_water_partial),
            "сервисный сбор 10–18%").forEach { show(it); assertTrue(it, has(it)) }
    }

    // J18: blocks, markdown body, sources, stale mark, votes queued in Room and sent.
    @Test fun rulesSectionsAndVotes() {
        open("TR", tab = R.string.ctab_rules)
        tapIn("Въезд и виза")
        // Expanding the entry block shows its heading and its markdown body text.
        wait("Безвизовый въезд"); assertTrue(has("виза не нужна"))
        show(s(R.string.sources)); tapIn(s(R.string.vote_confirm))
        wait(s(R.string.vote_thanks_confirm))
        tapIn(s(R.string.tab_vacation), sub = false)
        tapIn("Еда и напитки")
        wait(s(R.string.section_stale, formatDate(LocalDate.parse("2026-08-20"))))
        tapIn(s(R.string.vote_outdated))
        wait(s(R.string.outdated_dialog_title))
        // The first editable node is the dialog's comment field.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Цены выросли")
        tap(s(R.string.outdated_send))
        wait(s(R.string.vote_thanks_outdated))
        // Reads the Room file directly through SQLite in read-only mode, reopening it on every
        // call so each poll sees fresh rows.
        val db = ctx.getDatabasePath("travel.db").path
        fun rows() = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY).use { d ->
            d.rawQuery("SELECT sectionId, vote, comment, sent FROM feedback ORDER BY id", null).use { c ->
                buildList { while (c.moveToNext()) add(listOf(c.getString(0), c.getString(1), c.getString(2), c.getInt(3))) }
            }
        }
        // Waits until both votes are stored and both have sent set to 1. waitForIdle inside the
        // loop lets pending main-thread work run between polls.
        rule.waitUntil(5_000) { rule.waitForIdle(); rows().size == 2 && rows().all { it[3] == 1 } }
        // The confirm vote carries no comment, so its column reads null; rows keep insertion order
        // by id.
        assertEquals(listOf(listOf("tr-entry", "CONFIRM", null, 1), listOf("tr-food", "OUTDATED", "Цены выросли", 1)), rows())
    }

    // J19 + clamping. TR comfort: 8000/night, 4500+1500+3000+150 per day and person, flight 35000 per person.
    @Test fun budgetCalculatorAndClamping() {
        open("TR", tab = R.string.ctab_rules)
        tap(s(R.string.tab_vacation), sub = false)
        show(s(R.string.budget_title)); show(s(R.string.budget_disclaimer))
        tap("+", 0, false) // 8 days, 2 travelers: 8000·7 + 9150·16 + 70000 = 272400
        // Per person is the total divided by the number of travelers: 272400 / 2 = 136200.
        wait(s(R.string.budget_per_person, formatRub(136_200)))
        repeat(3) { tap("−", 1, false) } // travelers stay at 1: 8000·7 + 9150·8 + 35000
        wait(s(R.string.budget_travelers, 1))
        // With one traveler the per-person figure equals the whole total: 56000 + 73200 + 35000 =
        // 164200.
        wait(s(R.string.budget_per_person, formatRub(164_200)))
    }

    // J20: toggle, progress, reset.
    @Test fun packingChecklist() {
        open("TR", tab = R.string.ctab_rules)
        tap(s(R.string.tab_vacation), sub = false)
        show(s(R.string.checklist_title))
        // Progress starts at none of the ten items checked.
        assertTrue(has(s(R.string.checklist_progress, 0, 10)))
        tapIn("Распечатать или сохранить")
        wait(s(R.string.checklist_progress, 1, 10))
        tapIn(s(R.string.checklist_reset))
        wait(s(R.string.checklist_progress, 0, 10))
    }

    // J21: payments, cash, converter both ways at 2.45 ₽ per lira, apps, connectivity.
    @Test fun moneyTabAndConverterBothWays() {
        open("TR", tab = R.string.ctab_money)
        show(s(R.string.pay_foreign_card))
        show(s(R.string.converter_title))
        // The converter starts at 1000 lira, and 1000 × 2.45 gives 2450 rubles.
        wait("= " + CurrencyConverter.format(2450.0) + " ₽")
        rule.onNodeWithContentDescription(s(R.string.converter_swap)).performSemanticsAction(SemanticsActions.OnClick)
        // Swapping carries the converted 2450 into the input, so the reverse direction shows 1000
        // lira again.
        wait("= " + CurrencyConverter.format(1000.0) + " TRY")
        rule.onAllNodes(hasSetTextAction()).onFirst().run { performTextClearance(); performTextInput("490") }
        // 490 rubles at 2.45 per lira gives 200 lira.
        wait("= " + CurrencyConverter.format(200.0) + " TRY")
        listOf("BiTaksi", "eSIM").forEach { show(it); assertTrue(has(it)) }
    }

    // J22: city weather from MET Norway, attraction sheet → gallery, climate with best months.
    @Test fun placesWeatherAttractionClimateGallery() {
        stubs.MetNoStub(URI(BuildConfig.MET_NO_URL).port).use {
            val t = Regex("air_temperature\":(-?[\\d.]+)").find(
                URL(BuildConfig.MET_NO_URL + "?lat=41.0082&lon=28.9784").readText())!!.groupValues[1].toDouble()
            open("TR", tab = R.string.ctab_places)
            show("Стамбул")
            wait("${formatTemp(t)}°")
            show(s(R.string.climate_best, "")); assertTrue(has(s(R.string.climate_in, "Стамбул")))
            show("Айя-София"); tap("Айя-София")
            wait("купол VI века")
            rule.onNodeWithContentDescription(s(R.string.open_gallery)).performSemanticsAction(SemanticsActions.OnClick)
            wait(s(R.string.photo_counter, 4, 5)) // hero, 3 gallery shots, city photo; Айя-София shows the 4th
        }
    }

    // J23 + J24: offline download finishes with its time; a trip date schedules tagged reminders.
    @Test fun offlineDownloadAndTripDate() {
        open("TR")
        tapIn(s(R.string.offline_download))
        wait(s(R.string.offline_update))
        assertTrue(has(s(R.string.offline_done, "")))
        tapIn(s(R.string.trip_date_set))
        wait(s(R.string.trip_date_pick)); tap(s(R.string.trip_date_pick))
        // Confirming the picker keeps its preselected date, which is expected two weeks from
        // today.
        wait(s(R.string.trip_date_value, formatDate(LocalDate.now().plusWeeks(2))))
        wait(s(R.string.trip_date_reminders, 0).dropLast(1))
        // Reminders are WorkManager jobs tagged with the country code. The label's count must
        // equal the number of jobs found.
        val work = WorkManager.getInstance(ctx).getWorkInfosByTag("trip-reminders-TR").get()
        assertTrue(work.isNotEmpty())
        assertTrue(has(s(R.string.trip_date_reminders, work.size)))
        // Checking the only 5-day item drops its reminder; a reset plans it again.
        tap(s(R.string.ctab_rules), sub = false); wait(s(R.string.tab_vacation)); tap(s(R.string.tab_vacation), sub = false)
        tapIn("Взять наличные")
        tap(s(R.string.ctab_overview), sub = false); show(s(R.string.trip_date_reminders, work.size - 1))
        tap(s(R.string.ctab_rules), sub = false); tapIn(s(R.string.checklist_reset))
        tap(s(R.string.ctab_overview), sub = false); show(s(R.string.trip_date_reminders, work.size))
    }

    // J25: numbers dial, mission chips, passport-lost steps.
    @Test fun safetyNumbersMissionsPassport() {
        open("TR", tab = R.string.ctab_safety)
        wait("Полиция"); tap("155", sub = false)
        // The emergency number opens the dialer with a tel URI rather than placing a call.
        assertEquals("tel:155", started().also { assertEquals(Intent.ACTION_DIAL, it.action) }.data.toString())
        tapIn(s(R.string.mission_call)); assertEquals("tel:+903124392122", started().data.toString())
        tap(s(R.string.mission_site)); assertEquals("https://turkey.mid.ru/", started().data.toString())
        // Only the coordinate prefix is fixed; anything after it in the geo URI is not checked.
        tap(s(R.string.mission_map)); assertTrue(started().data.toString().startsWith("geo:39.8955,32.8626"))
        tapIn(s(R.string.passport_lost_title))
        // The steps resource holds several lines; after the section expands, its first line must
        // appear.
        wait(s(R.string.passport_lost_steps).lines().first())
    }

    // J26: empty reports, partner links, write and send a report on its own screen.
    @Test fun reviewsWriteAndSendReport() {
        open("TR", tab = R.string.ctab_reviews)
        // With no reports yet, both the empty text and the partner links appear.
        show(s(R.string.reports_empty)); show("Поиск авиабилетов")
        tapIn(s(R.string.reports_write))
        wait(s(R.string.reports_dialog_title))
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Карты принимают везде")
        tap(s(R.string.send_report))
        // Sending returns to the country card, where the new report and a thanks message show.
        wait(s(R.string.ctab_reviews))
        show(s(R.string.reports_thanks)); show("Карты принимают везде")
    }
}
