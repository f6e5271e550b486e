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
    val isDark: Boolean @Composable get() = c().isDark()
}
