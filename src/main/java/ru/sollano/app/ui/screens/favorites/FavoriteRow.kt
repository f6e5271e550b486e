package ru.sollano.app.ui.screens.favorites

import java.time.Instant
import ru.sollano.app.ui.screens.countries.CountryRow

/** Страна из избранного и момент её сохранения [savedAt]. */
data class FavoriteRow(val row: CountryRow, val savedAt: Instant?)
