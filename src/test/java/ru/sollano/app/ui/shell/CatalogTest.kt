/*
 * Drives the catalog screen of MainActivity under Robolectric and checks it through Compose
 * semantics matched by localized strings. Each test launches the activity through the shared
 * launch helper and treats the Грузия card as the sign that the catalog has loaded. The tests then
 * click chips, search, hearts and the About entry. The offline test cuts the mock API off through
 * offline(), rewrites the cached catalog JSON through the repository's DAO so one country is stale
 * and another fresh, and then relaunches. Every wait goes through waitFor or waitText, which poll
 * for up to ten seconds and print the tree on failure.
 */
package ru.sollano.app.ui.shell

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sollano.app.BuildConfig
import ru.sollano.app.R
import ru.sollano.app.domain.StalenessPolicy
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.components.formatDateTime
import ru.sollano.app.ui.components.formatRub

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    /**
     * The rule starts no activity of its own: each test launches MainActivity through launch(),
     * and the rule then works on the Compose content that activity sets.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Cards are matched by their accessibility label, the open_country string with the name filled
     * in, rather than by their visible text.
     */
    private fun card(name: String) = hasContentDescription(str(R.string.open_country, name))
    /**
     * Requiring isSelectable singles out the filter chip from any other node that shows the same
     * text.
     */
    private fun chip(id: Int) = rule.onNode(hasText(str(id)) and isSelectable())
    /**
     * Returns the scenario only after the first catalog load, so callers can use it for back
     * presses.
     */
    private fun start() = launch().also { rule.waitFor(card("Грузия")) }

    @Test fun browseRowsAndFeaturedCarousel() {
        start()
        rule.onNodeWithText(str(R.string.featured_title)).assertIsDisplayed()
        // the carousel opens on the cheapest full destination (Краснодарский край, 90 000 ₽)
        rule.onNodeWithText(str(R.string.from_per_month, formatRub(90_000))).assertIsDisplayed()
        // the list rows (sorted by name, Турция last) carry a heart; the carousel pages do not
        val row = card("Турция") and hasAnyDescendant(hasContentDescription(str(R.string.add_favorite)))
        // A lazy list may not have composed its last row yet, so the scrollable container holding
        // the home title is scrolled until the hearted Турция row exists, and only then is the row
        // clicked.
        rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText(str(R.string.home_title)))).performScrollToNode(row)
        rule.onNode(row).performClick()
        // The overview tab label appearing shows that the country screen has opened.
        rule.waitText(str(R.string.ctab_overview))
    }

    @Test fun refreshFailureShowsErrorWithoutCacheAndOfflineBannerWithIt() {
        // With the assets unreadable the first refresh fails, and the test expects the full error
        // screen rather than an offline banner.
        offline(true)
        var s = launch()
        rule.waitText(str(R.string.load_error_title))
        offline(false)
        // Retrying once the assets are readable again loads the catalog and fills the cache that
        // the second half of the test edits.
        rule.onNodeWithText(str(R.string.retry)).performClick()
        rule.waitFor(card("Грузия"))
        // The first activity is closed so that the next launch builds its screen from the edited
        // cache.
        s.close()
        // cached copy: TR checked 30 days ago (stale), GE today
        val today = LocalDate.now()
        val dao = cacheDao(deps().content())
        // A fixed instant lets the banner text be built exactly with formatDateTime below.
        val saved = Instant.parse("2026-03-05T11:20:00Z")
        runBlocking {
            val e = dao.getCatalog()!!
            val rows = Json.parseToJsonElement(e.json).jsonArray.map { o ->
                val d = when (o.jsonObject["code"]!!.jsonPrimitive.content) { "TR" -> today.minusDays(30); "GE" -> today; else -> null }
                if (d == null) o else JsonObject(o.jsonObject + ("updatedAt" to JsonPrimitive(d.toString())))
            }
            // savedAt is stored as epoch milliseconds, and the banner is expected to show that
            // same instant.
            dao.putCatalog(e.copy(json = JsonArray(rows).toString(), savedAt = saved.toEpochMilli()))
        }
        offline(true)
        // The second launch is offline while a cache exists, so the test expects the saved-copy
        // banner instead of the error screen.
        s = launch()
        rule.waitText(str(R.string.saved_offline))
        rule.onNodeWithText(str(R.string.offline_copy) + " · " + formatDateTime(saved)).assertIsDisplayed()
        // The Asia chip removes Краснодарский край, which leaves the TR and GE cards on screen.
        chip(R.string.continent_asia).performClick()
        rule.waitFor(card("Краснодарский край"), gone = true)
        // The stale TR date is expected as a bare date and never inside the updated_at phrase,
        // while the fresh GE date does use that phrase. The unmerged tree is searched so the texts
        // inside a card can be matched one by one.
        rule.onNode(hasText(formatDate(today.minusDays(30))), useUnmergedTree = true).assertExists()
        rule.onAllNodesWithText(str(R.string.updated_at, formatDate(today.minusDays(30))), useUnmergedTree = true).assertCountEquals(0)
        rule.onNode(hasText(str(R.string.updated_at, formatDate(today))), useUnmergedTree = true).assertExists()
    }

    @Test fun searchFiltersRowsAndOpensCityOrSights() {
        val s = start()
        val search = rule.onNodeWithContentDescription(str(R.string.search_label))
        // "тур" matches Турция but not Грузия.
        search.performTextInput("тур")
        rule.waitFor(card("Грузия"), gone = true)
        rule.onNode(card("Турция")).assertExists()
        rule.onNodeWithContentDescription(str(R.string.clear_search)).performClick()
        // After the query is cleared, a partial city name brings up the search hits section.
        search.performTextInput("Батум")
        rule.waitText(str(R.string.search_hits_title))
        rule.onNodeWithText("Батуми").performClick()
        rule.waitText(str(R.string.city_about))
        // Going back from the city screen returns to the search results, where the sight is
        // listed.
        s.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitText("Батумский ботанический сад")
        rule.onNodeWithText("Батумский ботанический сад", substring = true).performClick()
        // The test expects the sight to open the sights search with the sight's name already in
        // that field.
        rule.waitFor(hasContentDescription(str(R.string.sights_search)) and hasText("Батумский ботанический сад"))
    }

    @Test fun kindAndContinentChipsFilterRows() {
        start()
        chip(R.string.kind_russia).performClick()
        // The Russia kind hides the foreign country Грузия.
        rule.waitFor(card("Грузия"), gone = true)
        rule.onNode(card("Краснодарский край")).assertExists()
        chip(R.string.continent_asia).performClick()
        // After Asia is chosen, both Asian countries are listed and Краснодарский край is not, so
        // the test expects the Asia choice to replace the Russia-only list rather than narrow it.
        rule.waitFor(card("Краснодарский край"), gone = true)
        rule.onNode(card("Грузия")).assertExists()
        rule.onNode(card("Турция")).assertExists()
        chip(R.string.continent_europe).performClick()
        // The test expects Europe to leave no rows, so the empty state appears.
        rule.waitText(str(R.string.no_results_title))
    }

    @Test fun favoriteToggleOnCardIsStoredAndShownInFavorites() {
        start()
        chip(R.string.kind_russia).performClick()
        rule.waitFor(card("Грузия"), gone = true)
        // onNodeWithContentDescription needs exactly one match, so the Russia filter first narrows
        // the list to the single row that carries a heart.
        rule.onNodeWithContentDescription(str(R.string.add_favorite)).performClick()
        rule.waitFor(hasContentDescription(str(R.string.remove_favorite)))
        // The toggle is checked in storage as well as on screen, by its code.
        assertEquals(listOf("RU-KDA"), runBlocking { deps().favorites().codes() })
        rule.onNodeWithContentDescription(str(R.string.nav_favorites)).performClick()
        // The home title disappearing shows that the catalog tab has been left.
        rule.waitFor(hasText(str(R.string.home_title)), gone = true)
        rule.waitText("Краснодарский край")
    }

    @Test fun aboutShowsDataTextsVersionPrivacyAndShowcase() {
        val s = start()
        rule.onNodeWithContentDescription(str(R.string.about_data)).performClick()
        rule.waitText(str(R.string.about_title))
        rule.onNodeWithText(str(R.string.about_test_data)).assertExists()
        // The paragraph is expected to show the staleness policy's default critical and regular
        // day limits as whole numbers.
        rule.onNodeWithText(str(R.string.about_p3, StalenessPolicy.DEFAULT_CRITICAL_DAYS.toInt(), StalenessPolicy.DEFAULT_REGULAR_DAYS.toInt())).assertExists()
        rule.onNodeWithText(str(R.string.about_version, BuildConfig.VERSION_NAME)).assertExists()
        rule.onNodeWithText(str(R.string.privacy_title)).performClick()
        // Each privacy block starts with its title line, so the text before the first newline
        // marks the screen as loaded.
        rule.waitText(app.resources.getStringArray(R.array.privacy_sections)[0].substringBefore('\n'))
        for (block in app.resources.getStringArray(R.array.privacy_sections)) {
            // With limit 2, later newlines stay in the body. A block with no newline at all makes
            // the destructuring throw.
            val (title, body) = block.split('\n', limit = 2)
            rule.onNodeWithText(title).assertExists()
            rule.onNodeWithText(body).assertExists()
        }
        s.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // The showcase entry may sit below the visible area, so it is scrolled into view before
        // the click.
        rule.onNodeWithText(str(R.string.about_showcase)).performScrollTo().performClick()
        rule.waitText(str(R.string.showcase_colors))
        // The showcase is expected to open with its sample chip already selected.
        chip(R.string.showcase_chip).assertIsSelected()
        // The sea filter is matched through its selectable node, clicked, and then expected to be
        // selected.
        rule.onNode(hasText(str(R.string.filter_sea)) and isSelectable()).performClick()
        chip(R.string.filter_sea).assertIsSelected()
    }
}
