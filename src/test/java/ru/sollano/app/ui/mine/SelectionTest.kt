package ru.sollano.app.ui.mine

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sollano.app.MainActivity
import ru.sollano.app.R
import ru.sollano.app.ui.components.formatRub

/** J11 selection by criteria and J12 comparison, on the mock catalog (TR 150 000 ₽, GE 120 000 ₽, RU-KDA 90 000 ₽). */
@RunWith(RobolectricTestRunner::class)
class SelectionTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun count(n: Int) = rule.await(rule.str(R.string.results_count, n))
    private fun chip(id: Int) = rule.tap(rule.str(id), exact = true)
    private fun month(m: Month) {
        val t = hasText(m.getDisplayName(TextStyle.SHORT_STANDALONE, Locale("ru")).trimEnd('.'))
        rule.onNode(hasScrollToNodeAction() and hasAnyAncestor(hasScrollToNodeAction())).performScrollToNode(t)
        rule.onNode(t).performClick()
    }
    private fun budget(pos: Float) = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        .performSemanticsAction(SemanticsActions.SetProgress) { it(pos) }

    @Test fun j11_picksByCriteriaCountsAndResets() {
        rule.tab(R.string.nav_selection)
        count(3)
        chip(R.string.kind_russia); count(1); rule.onNodeWithText("Краснодарский край").assertExists()
        chip(R.string.kind_abroad); count(2)
        chip(R.string.kind_all)
        listOf(R.string.filter_visa_free, R.string.filter_sea, R.string.filter_direct).forEach(::chip)
        count(3) // all three are visa-free, by the sea, with direct flights
        month(Month.MAY); chip(R.string.filter_warm); count(1) // only Georgia reaches 24 °C in May
        rule.onNodeWithText("Грузия").assertExists()
        chip(R.string.filter_warm); chip(R.string.filter_swim); count(0) // no sea is 24 °C in May
        rule.await(rule.str(R.string.nothing_found_title))
        month(Month.JULY); count(2) // Turkey 24 °C, Krasnodar 25 °C; Georgia has no sea data
        rule.await("° · море +") // the month line keeps the space before the sea part
        budget(3f); rule.await(rule.str(R.string.filter_budget, formatRub(120_000))); count(1)
        budget(8f); rule.await(rule.str(R.string.filter_budget_any)); count(2) // past the last step: no limit
        rule.tap(rule.str(R.string.reset_filters)); count(3)
    }

    @Test fun j12_comparesSelectedCountriesSideBySide() {
        rule.tab(R.string.nav_selection)
        count(3)
        fun pick(name: String) = rule.scrollTap(hasContentDescription(rule.str(R.string.select_for_compare) + ": " + name))
        pick("Турция"); pick("Грузия")
        rule.await(rule.str(R.string.compare_selected, 2))
        // a pick hidden by the filter is kept and comes back with it
        chip(R.string.kind_russia); count(1); pick("Краснодарский край")
        chip(R.string.kind_all); rule.tap(rule.str(R.string.compare_selected, 3))
        rule.await(rule.str(R.string.compare_budget))
        listOf(150_000, 120_000, 90_000).forEach { rule.onNodeWithText(formatRub(it)).assertExists() }
    }
}
