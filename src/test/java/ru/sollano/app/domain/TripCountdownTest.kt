/*
 * Checks TripCountdown.next. It picks, from a map of codes to date strings, the nearest trip on or
 * after the given day and returns it with its day count, or null when nothing parses and
 * qualifies.
 */
package ru.sollano.app.domain

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TripCountdownTest {
    private val today = LocalDate.of(2026, 6, 1)

    @Test fun `picks the nearest upcoming trip skipping past and unparseable dates`() {
        val trips = mapOf("TR" to "2026-07-01", "AM" to "2026-05-31", "XX" to "soon", "GE" to "2026-06-10")
        // Of the two parseable future dates, the one 9 days out beats the one 30 days out.
        assertEquals(TripCountdown.Next("GE", LocalDate.of(2026, 6, 10), 9), TripCountdown.next(trips, today))
    }

    @Test fun `a trip today counts with zero days and nothing qualifying gives null`() {
        assertEquals(TripCountdown.Next("TR", today, 0), TripCountdown.next(mapOf("TR" to "2026-06-01", "GE" to "2026-06-02"), today))
        assertNull(TripCountdown.next(emptyMap(), today))
        assertNull(TripCountdown.next(mapOf("AM" to "2026-05-31", "XX" to "2026-13-01"), today))
    }
}
