package ru.sollano.app.domain

import java.time.LocalDate

/**
 * Picks the next upcoming user trip from a code→date map. Past dates are ignored,
 * so once a trip is over the countdown rolls to the following one automatically.
 */
object TripCountdown {
    data class Next(val code: String, val date: LocalDate, val daysLeft: Int)

    /**
     * Unparseable dates are skipped like past ones. A trip today counts, with daysLeft 0. Returns
     * null when nothing qualifies.
     */
    fun next(trips: Map<String, String>, today: LocalDate): Next? =
        trips.mapNotNull { (code, iso) ->
            val date = runCatching { LocalDate.parse(iso) }.getOrNull()?.takeIf { !it.isBefore(today) }
                ?: return@mapNotNull null
            Next(code, date, (date.toEpochDay() - today.toEpochDay()).toInt())
        }.minByOrNull { it.date }
}
