package ru.sollano.app.ui.screens.country

import java.time.Instant
import java.time.LocalDate
import ru.sollano.app.data.repository.DownloadProgress

/**
 * TripUiState takes flag before date, and a non-ISO date makes parse throw.
 */
internal fun makeTripState(
    progress: DownloadProgress?,
    at: Long?,
    date: String?,
    flag: Boolean,
    number: Int,
) = TripUiState(
    progress,
    at?.let { Instant.ofEpochMilli(it) },
    flag,
    date?.let { LocalDate.parse(it) },
    number,
)
