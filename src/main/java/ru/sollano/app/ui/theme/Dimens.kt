/*
 * Fixed spacing, corner radius and touch-target sizes in dp, kept in one object for layouts.
 */
package ru.sollano.app.ui.theme

import androidx.compose.ui.unit.dp

object Dimens {
    val ScreenPadding = 16.dp
    val Gap = 8.dp
    val GapL = 16.dp
    val GapXL = 24.dp
    val CardRadius = 20.dp
    val PhotoRadius = 28.dp
    /**
     * These lowercase getters return the same values under explicit JVM names, and screenMargin
     * reuses ScreenPadding.
     */
    val screenPadding @JvmName("screenPadding") get() = ScreenPadding
    val gap @JvmName("gap") get() = Gap
    val cardRadius @JvmName("cardRadius") get() = CardRadius
    val photoRadius @JvmName("photoRadius") get() = PhotoRadius
    val screenMargin @JvmName("screenMargin") get() = ScreenPadding
    val touchTarget = 48.dp
}
