/*
 * Checks the app shell under Robolectric: the bottom tabs and the state they keep, the stored
 * theme mode and how it switches from the header and the About screen, and the open_country extra
 * at launch, on a new intent and after recreation. The theme is checked by sampling a pixel from a
 * screenshot and by reading the status bar appearance. Preferences are written through the Hilt
 * entry point before launch so the activity starts with them.
 */
package ru.sollano.app.ui.shell

import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertCountEquals
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.sollano.app.MainActivity
import ru.sollano.app.R
import ru.sollano.app.ui.theme.darkColors
import ru.sollano.app.ui.theme.lightColors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Screen background at the left edge beside [text], and whether the status bar icons are dark (light theme). */
    private fun look(s: ActivityScenario<MainActivity>, text: String): Pair<Color, Boolean> {
        // Waiting for idle lets a theme change finish recomposing before the screenshot.
        rule.waitForIdle()
        val y = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.center.y.toInt()
        // The pixel is taken two pixels from the left edge, at the vertical centre of the text, so
        // it shows the background rather than the glyphs.
        val bg = Color(rule.onRoot().captureToImage().asAndroidBitmap().getPixel(2, y))
        var lightBars = false
        // The window is read through onActivity, and the result is passed out through a captured
        // variable.
        s.onActivity { lightBars = WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars }
        return bg to lightBars
    }

    /**
     * Reads only the first emission of the stored theme mode.
     */
    private fun theme() = runBlocking { deps().preferences().themeMode.first() }
    private fun tab(id: Int) = rule.onNodeWithContentDescription(str(id))

    private fun store(mode: String) = runBlocking { deps().preferences().setThemeMode(mode) }

    @Test fun startsOnCountriesTabWithTheStoredTheme() {
        store("DARK")
        val s = launch()
        rule.waitText("Грузия")
        tab(R.string.nav_countries).assertIsSelected()
        tab(R.string.nav_selection).assertIsNotSelected()
        // In dark mode the test expects the background to be darkColors.White and the status bar
        // icons to be light, not dark.
        assertEquals(darkColors.White to false, look(s, str(R.string.home_title)))
    }

    @Test fun bottomTabsKeepTheirState() {
        launch()
        rule.waitText("Грузия")
        rule.onNodeWithContentDescription(str(R.string.search_label)).performTextInput("Тур")
        rule.waitFor(hasContentDescription(str(R.string.open_country, "Грузия")), gone = true)
        tab(R.string.nav_selection).performClick()
        // The home title disappearing shows that the selection tab is now showing.
        rule.waitFor(hasText(str(R.string.home_title)), gone = true)
        tab(R.string.nav_selection).assertIsSelected()
        tab(R.string.nav_countries).performClick()
        rule.waitText(str(R.string.home_title))
        // The query typed before the tab switch is expected to be still in the field, and the list
        // still filtered by it.
        rule.onNode(hasContentDescription(str(R.string.search_label)) and hasText("Тур")).assertExists()
        rule.onNodeWithContentDescription(str(R.string.open_country, "Турция")).assertExists()
        rule.onAllNodesWithContentDescription(str(R.string.open_country, "Грузия")).assertCountEquals(0)
    }

    @Test fun themeFromHeaderAndAboutIsSavedAndApplied() {
        store("SYSTEM")
        val s = launch()
        rule.waitText("Грузия")
        // each tap saves the next mode; the button shows it once the store has it
        fun button(mode: Int) = hasContentDescription(str(R.string.theme_title) + ": " + str(mode))
        rule.onNode(button(R.string.theme_system)).performClick()
        rule.waitFor(button(R.string.theme_light))
        rule.onNode(button(R.string.theme_light)).performClick()
        rule.waitFor(button(R.string.theme_dark))
        assertEquals("DARK", theme())
        assertEquals(darkColors.White to false, look(s, str(R.string.home_title)))
        rule.onNodeWithContentDescription(str(R.string.about_data)).performClick()
        // The About screen is expected to show the stored mode as selected.
        rule.onNodeWithText(str(R.string.theme_dark)).assertIsSelected()
        rule.onNodeWithText(str(R.string.theme_light)).performClick()
        rule.waitFor(hasText(str(R.string.theme_light)) and isSelected())
        assertEquals("LIGHT", theme())
        // The About screen has no home title, so the background is sampled beside the theme title.
        assertEquals(lightColors.White to true, look(s, str(R.string.theme_title)))
    }

    @Test fun openCountryExtraOpensItAtLaunchAndOnNewIntent() {
        // "Четыре моря" comes from TR's overview and shows that TR opened at launch.
        val s = launch("TR")
        rule.waitText(str(R.string.ctab_overview))
        rule.waitText("Четыре моря")
        // Delivers a second open_country intent to the running activity, as a new launcher tap
        // would.
        s.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent().putExtra("open_country", "GE")) }
        rule.waitText("Горы, вино")
        // TR's text leaving the tree shows that GE has taken its place on screen.
        rule.waitFor(hasText("Четыре моря", substring = true), gone = true)
        // a recreated activity keeps its back stack and does not replay the launch link
        s.recreate()
        rule.waitText("Горы, вино")
        rule.onAllNodesWithText("Четыре моря", substring = true).assertCountEquals(0)
    }
}
