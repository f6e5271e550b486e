package ru.sollano.app.ui.navigation

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.reflect.KClass

/** Пункт навигации верхнего уровня: маршрут, его класс, подпись и иконка. */
internal data class TopLevel(
    val route: Any,
    val cls: KClass<*>,
    @StringRes val label: Int,
    val icon: ImageVector,
)
