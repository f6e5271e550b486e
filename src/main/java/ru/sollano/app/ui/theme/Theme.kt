/*
 * Chooses light or dark colours, builds the Material colour scheme from the same slots, and reads
 * the system animation scale. TravelTheme resolves the mode, picks darkColors or lightColors, and
 * provides them with the reduce-motion flag around MaterialTheme with TravelTypography.
 * LocalAppColors and MaterialTheme therefore always show the same palette.
 */
package ru.sollano.app.ui.theme

import android.provider.Settings
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/** Тема оформления; имена совпадают со значением Preferences.themeMode. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }

/** «Уменьшение движения»: true, когда в системе отключены анимации (масштаб длительности 0). */
val LocalReduceMotion: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

@Composable
fun TravelTheme(mode: ThemeMode, content: @Composable () -> Unit) {
    // SYSTEM follows the device's dark-theme setting, read on each composition; LIGHT and DARK
    // ignore it.
    val dark = when (mode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    val colors = if (dark) darkColors else lightColors
    // The two schemes differ only in their primary roles. Dark uses Sea as primary with Night on
    // it, and light uses SeaDeep with White on it. The other roles map to the same slots in both.
    val scheme = if (dark) {
        darkColorScheme(
            primary = colors.Sea, onPrimary = colors.Night, secondary = colors.SeaDeep, tertiary = colors.Coral,
            background = colors.White, onBackground = colors.Ink, surface = colors.White, onSurface = colors.Ink,
            surfaceVariant = colors.Sand, onSurfaceVariant = colors.InkSecondary, outline = colors.InkSecondary,
            error = colors.Error,
        )
    } else {
        lightColorScheme(
            primary = colors.SeaDeep, onPrimary = colors.White, secondary = colors.Sea, tertiary = colors.Coral,
            background = colors.White, onBackground = colors.Ink, surface = colors.White, onSurface = colors.Ink,
            surfaceVariant = colors.Sand, onSurfaceVariant = colors.InkSecondary, outline = colors.InkSecondary,
            error = colors.Error,
        )
    }
    val resolver = LocalContext.current.contentResolver
    // Only a scale of exactly 0 counts as reduced motion; 0.5 does not. When the setting is
    // missing, the 1f default is used. The value is read during composition, so a change takes
    // effect only when TravelTheme recomposes.
    val reduce = Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
    CompositionLocalProvider(LocalAppColors provides colors, LocalReduceMotion provides reduce) {
        MaterialTheme(colorScheme = scheme, typography = TravelTypography, content = content)
    }
}
