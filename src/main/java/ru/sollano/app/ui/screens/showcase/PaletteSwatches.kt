package ru.sollano.app.ui.screens.showcase

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import ru.sollano.app.ui.theme.Palette

/**
 * One Swatch per palette colour, in this order; a colour missing here is not shown.
 */
internal object PaletteSwatches {
    val content: @Composable FlowRowScope.() -> Unit = { listOf(Palette.white, Palette.sand, Palette.sea, Palette.seaDeep, Palette.seaFoam, Palette.coral, Palette.amber, Palette.amberText, Palette.ink, Palette.inkSecondary, Palette.divider).forEach { Swatch(it) } }
}
