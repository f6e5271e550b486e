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
    @Composable private fun c() = LocalAppColors.current

    // ── Фирменная гамма ────────────────────────────────────────────────────────
    val Sea: Color @Composable get() = c().sea
    val SeaFoam: Color @Composable get() = c().seaFoam
    val SeaInk: Color @Composable get() = c().seaInk

    val Sand: Color @Composable get() = c().sand
    val Amber: Color @Composable get() = c().amber
    val Coral: Color @Composable get() = c().coral

    // ── Нейтральные ─────────────────────────────────────────────────────────────
    val Ink: Color @Composable get() = c().ink
    val InkSecondary: Color @Composable get() = c().inkSecondary
    val Divider: Color @Composable get() = c().divider

    // ── Цвета состояния ─────────────────────────────────────────────────────────
    val Error: Color @Composable get() = c().error

    // ── Полотна и поверхности ───────────────────────────────────────────────────
    val White: Color @Composable get() = c().white
    val Night: Color @Composable get() = c().night
    val SandDeep: Color @Composable get() = c().sandDeep

    // ── Компонентные ────────────────────────────────────────────────────────────
    val AmberSoft: Color @Composable get() = c().amberSoft
    val AmberText: Color @Composable get() = c().amberText
    val SeaDeep: Color @Composable get() = c().seaDeep

    /** Тёмная ли сейчас тема. */
    val isDark: Boolean @Composable get() = c().isDark

    // ── camelCase names, as the callers spell them ──────────────────────────────
    val white: Color @Composable @JvmName("white") get() = c().White
    val sand: Color @Composable @JvmName("sand") get() = c().Sand
    val sea: Color @Composable @JvmName("sea") get() = c().Sea
    val seaDeep: Color @Composable @JvmName("seaDeep") get() = c().SeaDeep
    val seaFoam: Color @Composable @JvmName("seaFoam") get() = c().SeaFoam
    val seaInk: Color @Composable @JvmName("seaInk") get() = c().SeaInk
    val coral: Color @Composable @JvmName("coral") get() = c().Coral
    val amber: Color @Composable @JvmName("amber") get() = c().Amber
    val amberSoft: Color @Composable @JvmName("amberSoft") get() = c().AmberSoft
    val amberText: Color @Composable @JvmName("amberText") get() = c().AmberText
    val ink: Color @Composable @JvmName("ink") get() = c().Ink
    val inkSecondary: Color @Composable @JvmName("inkSecondary") get() = c().InkSecondary
    val divider: Color @Composable @JvmName("divider") get() = c().Divider
    val error: Color @Composable @JvmName("error") get() = c().Error
    val night: Color @Composable @JvmName("night") get() = c().Night
    val sandDeep: Color @Composable @JvmName("sandDeep") get() = c().SandDeep
}
