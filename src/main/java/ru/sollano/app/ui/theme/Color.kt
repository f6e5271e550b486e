/*
 * Defines the app's light and dark colour sets, which share the same named slots. It also provides
 * a composition local that defaults to the light set, plus camelCase read-only accessors for every
 * slot. TravelTheme picks one of the two sets and provides it through LocalAppColors. Components
 * read the colours through the accessors. Adding a slot means setting it in both sets and adding
 * its accessor.
 */
package ru.sollano.app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The set TravelTheme uses when dark is false, and also LocalAppColors' default when nothing is
 * provided. isDark false marks it as the light set.
 */
val lightColors = AppColors(
    White         = Color(0xFFFFFFFF),
    Sand          = Color(0xFFFAF6EF),
    Sea           = Color(0xFF12A5B8),
    SeaDeep       = Color(0xFF0A6E7C),
    SeaFoam       = Color(0xFFE3F5F7),
    SeaInk        = Color(0xFF0A4F59),
    Coral         = Color(0xFFFF8A5C),
    Amber         = Color(0xFFF2A93B),
    AmberSoft     = Color(0xFFFDF1DC),
    AmberText     = Color(0xFF8A5A00),
    Ink           = Color(0xFF1F2A37),
    InkSecondary  = Color(0xFF5E6A77),
    Divider       = Color(0xFFECE7DE),
    Error         = Color(0xFFB3261E),
    Night         = Color(0xFF0B1620),
    SandDeep      = Color(0xFFF1E9DC),
    isDark        = false,
)

/**
 * Slot names keep their light-theme roles, so White here is a near-black surface; Coral and Amber
 * match the light palette.
 */
val darkColors = AppColors(
    White         = Color(0xFF0F151B),
    Sand          = Color(0xFF1A222A),
    Sea           = Color(0xFF2BC0D2),
    SeaDeep       = Color(0xFF63D3E0),
    SeaFoam       = Color(0xFF133A42),
    SeaInk        = Color(0xFFBDEFF4),
    Coral         = Color(0xFFFF8A5C),
    Amber         = Color(0xFFF2A93B),
    AmberSoft     = Color(0xFF3A2D14),
    AmberText     = Color(0xFFF4C46A),
    Ink           = Color(0xFFE6ECF1),
    InkSecondary  = Color(0xFFA5B1BD),
    Divider       = Color(0xFF2A333C),
    Error         = Color(0xFFFF8A80),
    Night         = Color(0xFF05090D),
    SandDeep      = Color(0xFF232D36),
    isDark        = true,
)

/**
 * Falls back to lightColors when nothing provides a value; being static, swapping the palette
 * recomposes the whole provided subtree.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { lightColors }

// camelCase names, as the callers spell them.
val AppColors.white: Color get() = White
/**
 * Each accessor only returns the slot of the same name from whichever AppColors instance it is
 * called on.
 */
val AppColors.sand: Color get() = Sand
val AppColors.sea: Color get() = Sea
val AppColors.seaDeep: Color get() = SeaDeep
val AppColors.seaFoam: Color get() = SeaFoam
val AppColors.seaInk: Color get() = SeaInk
val AppColors.coral: Color get() = Coral
val AppColors.amber: Color get() = Amber
val AppColors.amberSoft: Color get() = AmberSoft
val AppColors.amberText: Color get() = AmberText
val AppColors.ink: Color get() = Ink
val AppColors.inkSecondary: Color get() = InkSecondary
val AppColors.divider: Color get() = Divider
val AppColors.error: Color get() = Error
val AppColors.night: Color get() = Night
val AppColors.sandDeep: Color get() = SandDeep
