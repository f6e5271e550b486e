/*
 * Exposes the app's theme colors as composable read-only properties on one object, each resolving
 * against whatever LocalAppColors value is provided at the call site. Nothing is cached: every
 * getter goes through colors(), so recomposing under a different provider, such as a dark theme,
 * yields that provider's colors. Two name sets read the same colors object, one upper-case and one
 * camelCase.
 */
package ru.sollano.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Палитра приложения.
 *
 * Цвета читаются из CompositionLocal (LocalAppColors), поэтому все `Palette.*` —
 * `@Composable`-геттеры.
 */
object Palette {
    /**
     * Reads the composition local on each call, so it and every getter built on it can only run
     * inside a composable scope.
     */
    @Composable private fun colors() = LocalAppColors.current

    // ── Фирменная гамма ────────────────────────────────────────────────────────
    val Sea: Color @Composable get() = colors().sea
    val SeaFoam: Color @Composable get() = colors().seaFoam
    val SeaInk: Color @Composable get() = colors().seaInk

    val Sand: Color @Composable get() = colors().sand
    val Amber: Color @Composable get() = colors().amber
    val Coral: Color @Composable get() = colors().coral

    // ── Нейтральные ─────────────────────────────────────────────────────────────
    val Ink: Color @Composable get() = colors().ink
    val InkSecondary: Color @Composable get() = colors().inkSecondary
    val Divider: Color @Composable get() = colors().divider

    // ── Цвета состояния ─────────────────────────────────────────────────────────
    val Error: Color @Composable get() = colors().error

    // ── Полотна и поверхности ───────────────────────────────────────────────────
    val White: Color @Composable get() = colors().white
    val Night: Color @Composable get() = colors().night
    val SandDeep: Color @Composable get() = colors().sandDeep

    // ── Компонентные ────────────────────────────────────────────────────────────
    val AmberSoft: Color @Composable get() = colors().amberSoft
    val AmberText: Color @Composable get() = colors().amberText
    val SeaDeep: Color @Composable get() = colors().seaDeep

    /** Тёмная ли сейчас тема. */
    val isDark: Boolean @Composable get() = colors().isDark

    // ── camelCase names, as the callers spell them ──────────────────────────────
    val white: Color @Composable @JvmName("white") get() = colors().White
    val sand: Color @Composable @JvmName("sand") get() = colors().Sand
    val sea: Color @Composable @JvmName("sea") get() = colors().Sea
    val seaDeep: Color @Composable @JvmName("seaDeep") get() = colors().SeaDeep
    val seaFoam: Color @Composable @JvmName("seaFoam") get() = colors().SeaFoam
    val seaInk: Color @Composable @JvmName("seaInk") get() = colors().SeaInk
    val coral: Color @Composable @JvmName("coral") get() = colors().Coral
    val amber: Color @Composable @JvmName("amber") get() = colors().Amber
    val amberSoft: Color @Composable @JvmName("amberSoft") get() = colors().AmberSoft
    val amberText: Color @Composable @JvmName("amberText") get() = colors().AmberText
    val ink: Color @Composable @JvmName("ink") get() = colors().Ink
    val inkSecondary: Color @Composable @JvmName("inkSecondary") get() = colors().InkSecondary
    val divider: Color @Composable @JvmName("divider") get() = colors().Divider
    val error: Color @Composable @JvmName("error") get() = colors().Error
    val night: Color @Composable @JvmName("night") get() = colors().Night
    /**
     * Like the others, returns whatever the current provider holds, and picks no fallback color
     * here.
     */
    val sandDeep: Color @Composable @JvmName("sandDeep") get() = colors().SandDeep
}
