package ru.sollano.app.ui.screens.country

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Как выглядит статус: иконка, цвет и подпись (ресурс строки, а не текст).
 */
internal data class StatusLook(val icon: ImageVector, val tint: Color, @StringRes val label: Int)
