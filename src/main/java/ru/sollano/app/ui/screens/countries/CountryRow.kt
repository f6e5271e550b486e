package ru.sollano.app.ui.screens.countries

import ru.sollano.app.domain.model.CountrySummary

/** Строка страны с уже посчитанным статусом. */
data class CountryRow(val summary: CountrySummary, val stale: Boolean, val favorite: Boolean)
