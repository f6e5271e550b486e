package ru.sollano.app.ui.shell

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.sollano.app.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShotTmp {
    @get:Rule val rule = createEmptyComposeRule()
    private fun shot(n: String) { rule.waitForIdle(); Thread.sleep(500); rule.waitForIdle(); rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream("/tmp/b1shot-$n.png")) }
    private fun run(mode: String) {
        runBlocking { deps().preferences().setThemeMode(mode) }
        val s = launch()
        rule.waitText("Грузия")
        shot("countries-$mode")
        rule.onNodeWithContentDescription(str(R.string.about_data)).performClick()
        rule.waitText(str(R.string.about_title))
        shot("about-$mode")
        rule.onNodeWithText(str(R.string.about_showcase)).performScrollTo()
        shot("about2-$mode")
        rule.onNodeWithText(str(R.string.about_showcase)).performClick()
        rule.waitText(str(R.string.showcase_colors))
        shot("showcase-$mode")
        rule.onNodeWithText(str(R.string.showcase_buttons)).performScrollTo()
        shot("showcase2-$mode")
        rule.onNodeWithText(str(R.string.showcase_states)).performScrollTo()
        shot("showcase3-$mode")
    }
    @Test fun light() = run("LIGHT")
    @Test fun dark() = run("DARK")
}
