package ru.sollano.app.ui.screens.country

// Состояние загрузки экрана: идёт ли обновление и завершилось ли оно ошибкой.
internal data class Load(val refreshing: Boolean = true, val failed: Boolean = false)
