package ru.sollano.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Application colour palette; one instance for the light theme and one for the dark theme.
 */
data class AppColors(
    // surfaces
    val White: Color,
    val Sand: Color,
    // sea
    val Sea: Color,
    val SeaDeep: Color,
    val SeaFoam: Color,
    val SeaInk: Color,
    // accents
    val Coral: Color,
    val Amber: Color,
    val AmberSoft: Color,
    val AmberText: Color,
    // text
    val Ink: Color,
    val InkSecondary: Color,
    // misc
    val Divider: Color,
    val Error: Color,
    val Night: Color,
    val SandDeep: Color,
    val isDark: Boolean,
)
