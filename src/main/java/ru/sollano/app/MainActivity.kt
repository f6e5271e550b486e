/*
 * Hosts the Compose UI. It reads the saved theme mode from Preferences, works out light or dark,
 * and styles the edge-to-edge system bars to match. It also passes a pending country code from the
 * launching or a later intent into AppNavigation. openCountry is the shared state: onCreate and
 * onNewIntent set it, and the navigation callback clears it.
 */
package ru.sollano.app

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.sollano.app.data.local.Preferences
import ru.sollano.app.ui.navigation.AppNavigation
import ru.sollano.app.ui.theme.ThemeMode
import ru.sollano.app.ui.theme.TravelTheme
import ru.sollano.app.work.Notifier

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var prefs: Preferences

    /**
     * Kept in Compose state so a write from onNewIntent recomposes AppNavigation with the new
     * code; null means there is nothing to open.
     */
    private val openCountry = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // код страны, переданный в интенте
        // Only on a fresh start: after recreation the restored back stack already holds the country.
        if (savedInstanceState == null) openCountry.value = intent?.getStringExtra(Notifier.EXTRA_COUNTRY)
        setContent {
            // The mode name starts as SYSTEM until the preference flow emits, so the first frame
            // follows the device setting.
            val modeName by prefs.themeMode.collectAsState(initial = "SYSTEM")
            // A stored name that is not a ThemeMode constant makes valueOf throw, and runCatching
            // turns that into SYSTEM; for example, a stored "AUTO" falls back to SYSTEM.
            val mode = runCatching { ThemeMode.valueOf(modeName) }.getOrDefault(ThemeMode.SYSTEM)
            // Полноэкранный режим; цвет и иконки системных баров под тему.
            // Обновляем при смене темы.
            val dark = when (mode) {
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
            }
            // Keyed on dark, so the bar styles are reapplied only when the effective theme flips,
            // not on every recomposition; there is nothing to undo, so onDispose is empty.
            DisposableEffect(dark) {
                val bar = if (dark) ru.sollano.app.ui.theme.darkColors.White.toArgb() else Color.WHITE
                // In light mode both scrim arguments are white; in dark mode the bar color comes
                // from darkColors.White.
                val style = if (dark) SystemBarStyle.dark(bar) else SystemBarStyle.light(bar, bar)
                enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
                onDispose {}
            }
            TravelTheme(mode = mode) {
                // Clearing the code after navigation keeps the same country from opening again on
                // later recompositions.
                AppNavigation(deepLinkCountry = openCountry.value, onDeepLinkConsumed = { openCountry.value = null })
            }
        }
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // An intent without the extra leaves any pending code as it is.
        intent.getStringExtra(Notifier.EXTRA_COUNTRY)?.let { openCountry.value = it }
    }
}
