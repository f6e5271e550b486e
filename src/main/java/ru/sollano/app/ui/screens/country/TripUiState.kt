/*
 * Immutable snapshot of trip download progress, failure flag, trip date and reminder count.
 */
package ru.sollano.app.ui.screens.country

import java.time.Instant
import java.time.LocalDate
import ru.sollano.app.data.repository.DownloadProgress

/**
 * Defaults mean no progress, no timestamp, no failure, no date, zero reminders.
 */
data class TripUiState(
    val download: DownloadProgress? = null,
    val downloadedAt: Instant? = null,
    val downloadFailed: Boolean = false,
    val tripDate: LocalDate? = null,
    val reminders: Int = 0
)
