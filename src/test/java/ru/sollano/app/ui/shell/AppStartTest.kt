package ru.sollano.app.ui.shell

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sollano.app.MainActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startsOnCountriesWithTheCatalog() {
        rule.onNodeWithText("Куда поедем?").assertIsDisplayed()
        runCatching { rule.waitUntil(15_000) { rule.onAllNodesWithText("Турция", substring = true).fetchSemanticsNodes().isNotEmpty() } }
            .onFailure { println(rule.onRoot().printToString()); throw it }
    }
}
