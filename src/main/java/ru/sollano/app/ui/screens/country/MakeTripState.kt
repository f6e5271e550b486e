package ru.sollano.app.ui.screens.country

import java.time.Instant
import java.time.LocalDate
import ru.sollano.app.data.repository.DownloadProgress

/**
 * TripUiState takes downloadFailed before tripDate, and a non-ISO tripDate makes parse throw.
 */
internal fun makeTripState(
    download: DownloadProgress?,
    downloadedAt: Long?,
    tripDate: String?,
    downloadFailed: Boolean,
    reminders: Int,
) = TripUiState(
    download,
    downloadedAt?.let { Instant.ofEpochMilli(it) },
    downloadFailed,
    tripDate?.let { LocalDate.parse(it) },
    reminders,
)
