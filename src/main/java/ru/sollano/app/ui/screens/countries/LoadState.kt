package ru.sollano.app.ui.screens.countries

/** Состояние загрузки: refreshing — идёт обновление, failed — загрузка не удалась. */
internal data class LoadState(val refreshing: Boolean = true, val failed: Boolean = false)
