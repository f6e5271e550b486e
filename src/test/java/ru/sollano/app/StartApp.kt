package ru.sollano.app

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.URI
import stubs.ContentBackend
import stubs.MetNoStub
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric: `mvn -B test -Dtest=StartApp [-Dopen_country=TR]` launches TravelApp and
 * MainActivity (the code, if given, as the `open_country` extra a notification passes), lets the screen settle,
 * prints the texts on screen and writes target/screenshots/start.png. With `-Dapi.base.url=http://127.0.0.1:PORT/`
 * (and the test command's local `met.no.url`) it first starts the stand-ins of stubs/ at those addresses.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        val backend = BuildConfig.API_BASE_URL.takeIf { it.isNotBlank() }?.let { ContentBackend(port = URI(it).port) }
        val weather = URI(BuildConfig.MET_NO_URL).takeIf { it.host == "127.0.0.1" }?.let { MetNoStub(it.port) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        System.getProperty("open_country")?.let { intent.putExtra("open_country", it) }
        ActivityScenario.launch<MainActivity>(intent).use {
            repeat(30) { rule.waitForIdle(); Thread.sleep(100) }
            fun texts(n: SemanticsNode): List<String> =
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::texts)
            val shown = texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
            shown.forEach(::println)
            val out = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
            out.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${out.absolutePath}")
            assertTrue(shown.isNotEmpty())
        }
        backend?.close()
        weather?.close()
    }
}
