/*
 * Robolectric tests of the city, all-cities, sights, map, plan and phrasebook screens. Each test
 * is started with ActivityScenario, either from the open_country extra or on the plain Countries
 * list, and the activity is closed after the test. The helpers poll the semantics tree for up to
 * ten seconds and print the unmerged tree on timeout; click targets only clickable nodes that are
 * not text fields, and scrollTo scrolls the first vertical list. The map test leaves Compose: it
 * finds the osmdroid MapView in the view hierarchy and calls a marker's click listener directly.
 */
package ru.sollano.app.ui.places

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import ru.sollano.app.BuildConfig
import ru.sollano.app.MainActivity
import ru.sollano.app.R
import ru.sollano.app.ui.components.formatTemp
import stubs.MetNoStub

/** J27–J32: the country sub-screens, reached from a country card as a user would. */
@RunWith(RobolectricTestRunner::class)
class PlacesTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Held so that close can end the activity after each test; it stays null if a test fails
     * before launch.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }

    private fun s(id: Int, vararg a: Any) = app.getString(id, *a)
    private fun has(t: String) = rule.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun wait(t: String) = runCatching { rule.waitUntil(10_000) { has(t) } }
        .onFailure { println(rule.onRoot(useUnmergedTree = true).printToString()); throw it }
    private fun click(t: String) {
        // Excluding text fields stops a search box that shows the same text from being clicked
        // instead of the result.
        val m = hasText(t, substring = true) and hasClickAction() and !hasSetTextAction()
        runCatching { rule.waitUntil(10_000) { rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() } }
            .onFailure { println(rule.onRoot(useUnmergedTree = true).printToString()); throw it }
        rule.onAllNodes(m).onFirst().performClick()
    }
    private fun field(t: String) = rule.onNode(hasSetTextAction() and hasText(t))
    /**
     * Restricted to containers with a vertical scroll range, so horizontal rows are never picked.
     * The scroll is retried until the target exists.
     */
    private fun scrollTo(t: String) = rule.waitUntil(10_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction() and
        SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
        .performScrollToNode(hasText(t, substring = true)) }.isSuccess }
    /**
     * The vertical position of the first matching node, used to compare list order.
     */
    private fun top(t: String) = rule.onAllNodesWithText(t, substring = true).onFirst().fetchSemanticsNode().boundsInRoot.top

    /** Starts the app on Turkey's card (the `open_country` link) or on the Countries list. */
    private fun start(code: String? = "TR", tab: Int = R.string.ctab_places) {
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).apply { code?.let { putExtra("open_country", it) } })
        // With a country code, the card opens first and the given tab is then clicked. Without a
        // code, the app stays on its start screen.
        if (code != null) click(s(tab))
    }
    /**
     * Opens a country sub-screen from a button on the overview tab, scrolling to it first.
     */
    private fun trip(action: Int) { start(tab = R.string.ctab_overview); scrollTo(s(action)); click(s(action)) }

    @Test fun cityPage(): Unit = MetNoStub(java.net.URI(BuildConfig.MET_NO_URL).port).use {
        val met = java.net.URL(BuildConfig.MET_NO_URL + "?lat=41.0082&lon=28.9784").readText()
        val temp = formatTemp(Regex("air_temperature\":([-\\d.]+)").find(met)!!.groupValues[1].toDouble())
        start(); click("Стамбул")
        // The temperature is checked in the weather content description, not in a text node.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("${s(R.string.weather_now)}: $temp°", substring = true).fetchSemanticsNodes().isNotEmpty() }
        scrollTo(s(R.string.text_source)); wait("Крупнейший город Турции")
        click(s(R.string.read_wikipedia))
        assertEquals("https://ru.wikipedia.org/wiki/Стамбул", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString())
        click(s(R.string.open_on_map))
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString().startsWith("geo:41.0082,28.9784"))
        scrollTo(s(R.string.tip_best_for)); wait("История, архитектура, гастрономия")
        scrollTo(s(R.string.climate_in, "Стамбул"))
        // The heading counts three sights; scrolling to one and clicking another opens its photo.
        scrollTo("${s(R.string.city_sights_title)} · 3"); scrollTo("Гранд-базар"); click("Дворец Топкапы")
        rule.onNodeWithContentDescription(s(R.string.photo_of, "Дворец Топкапы")).assertExists()
    }

    @Test fun allCitiesSearch() {
        // The all-cities entry is labelled with a count of 30.
        start(); scrollTo(s(R.string.cities_count, 30)); click(s(R.string.cities_count, 30))
        wait("Измир")
        val box = rule.onNodeWithContentDescription(s(R.string.cities_search))
        box.performTextInput("а") // "Анталья" starts with it and comes before "Стамбул", which only contains it
        rule.waitUntil(5_000) { !has("Измир") }
        // A smaller top means higher on screen, so this checks ranking and not just presence.
        assertTrue(top("Анталья") < top("Стамбул"))
        box.performTextReplacement("ГЕРЕ") // ё is folded into е
        rule.waitUntil(5_000) { !has("Анталья") }
        click("Гёреме"); wait(s(R.string.city_about)); wait("Гёреме")
    }

    @Test fun sightsFromSearchAndFilters() {
        // Without a code, the app starts on the Countries list, whose search box also finds
        // sights.
        start(null); rule.onNodeWithContentDescription(s(R.string.search_label)).performTextInput("Эфес")
        click("Эфес")
        rule.waitUntil(10_000) { has(s(R.string.sights_subtitle)) }
        field("Эфес").assertExists() // the search text is filled in
        assertTrue(!has("Калеичи"))
        rule.onNodeWithContentDescription(s(R.string.clear_search)).performClick()
        click("Стамбул"); wait("Гранд-базар"); assertTrue(!has("Калеичи"))
        // The category chip labelled with a count of one narrows the list, so a sight of another
        // category disappears.
        click("Музей · 1"); rule.waitUntil(5_000) { !has("Айя-София") }
        click("Дворец Топкапы")
        rule.onNodeWithContentDescription(s(R.string.photo_of, "Дворец Топкапы")).assertExists()
    }

    /**
     * MapView is a classic Android view outside the Compose semantics tree, so the decor view is
     * walked recursively on the activity thread to find it.
     */
    private fun map(): MapView {
        var found: MapView? = null
        scenario!!.onActivity { a ->
            fun walk(v: View) { if (v is MapView) found = v else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
            walk(a.window.decorView)
        }
        return found!!
    }
    private fun tapPin(title: String) {
        // Waits until the map has overlays. A lookup that throws because the view is not there yet
        // counts as not ready.
        rule.waitUntil(10_000) { runCatching { map().overlays.isNotEmpty() }.getOrDefault(false) }
        val m = map(); val marker = m.overlays.filterIsInstance<Marker>().first { it.title == title }
        // The marker's click listener is private, so it is read by reflection and called on the UI
        // thread, as a pin tap would be.
        val f = Marker::class.java.getDeclaredField("mOnMarkerClickListener").apply { isAccessible = true }
        scenario!!.onActivity { (f.get(marker) as Marker.OnMarkerClickListener).onMarkerClick(marker, m) }
    }

    @Test fun mapPinsOpenCityAndSights() {
        trip(R.string.map_open_country); wait(s(R.string.map_title, "Турция"))
        // Each pin shows a popup with a short description and an open button leading to the city
        // or sight.
        tapPin("Анталья"); wait("курорт"); click(s(R.string.map_open))
        wait(s(R.string.city_about)); rule.onNodeWithContentDescription(s(R.string.back)).performClick()
        tapPin("Эфес"); wait("История · Измир"); click(s(R.string.map_open))
        wait(s(R.string.sights_subtitle)); field("Эфес").assertExists()
    }

    @Test fun planIsKeptAfterLeaving() {
        // The plan starts at 7 days, with no day in Измир.
        trip(R.string.plan_open); wait(s(R.string.plan_days, 7))
        wait(s(R.string.plan_day, 1, "Стамбул")); assertTrue(!has("· Измир"))
        // Plus adds a day, giving 8, and picking Измир fills a day with that city.
        rule.onNodeWithContentDescription(s(R.string.plan_plus)).performClick()
        wait(s(R.string.plan_days, 8)); click("Измир")
        scrollTo("· Измир"); wait("из города")
        // After leaving and reopening, the 8 days and the Измир day are still there.
        rule.onNodeWithContentDescription(s(R.string.back)).performClick()
        scrollTo(s(R.string.plan_open)); click(s(R.string.plan_open))
        wait(s(R.string.plan_days, 8)); scrollTo("· Измир")
    }

    @Test fun phrasebookSpeaksAndShowsFullscreen() {
        // The shadow engine reports the Turkish locale as available, so the phrasebook can enable
        // speech.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("tr-TR"))
        trip(R.string.phrasebook_open); wait(s(R.string.phrasebook_title, "турецкий")); wait("Приветствие")
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Init success is delivered by hand on the UI thread.
        rule.runOnUiThread { tts.onInitListener.onInit(android.speech.tts.TextToSpeech.SUCCESS) } // the engine comes up
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription(s(R.string.phrasebook_speak)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(s(R.string.phrasebook_speak)).onFirst().performClick()
        // Speaking the first phrase must pass its Turkish text and set the Turkish locale on the
        // engine.
        assertEquals("Merhaba" to Locale.forLanguageTag("tr-TR"), tts.lastSpokenText to tts.currentLanguage)
        scrollTo("Экстренное"); click("Помогите!")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("İmdat!").fetchSemanticsNodes().size == 2 } // the row and the fullscreen phrase
    }
}
