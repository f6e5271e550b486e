/*
 * Checks QuickFacts. hoursToMoscow gives a zone's UTC offset minus Moscow's at a given instant,
 * and formatHours turns such a value into a signed label.
 */
package ru.sollano.app.domain

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class QuickFactsTest {
    private val winter = Instant.parse("2026-01-15T12:00:00Z")
    private val summer = Instant.parse("2026-07-15T12:00:00Z")

    @Test fun `offset of a zone relative to Moscow in hours`() {
        // Yekaterinburg is UTC+5 against Moscow's UTC+3, so the result is 2. Kolkata at UTC+5:30
        // gives the fractional 2.5.
        assertEquals(2.0, QuickFacts.hoursToMoscow("Asia/Yekaterinburg", winter)!!, 0.0)
        assertEquals(2.5, QuickFacts.hoursToMoscow("Asia/Kolkata", winter)!!, 0.0)
    }

    @Test fun `daylight saving is read at the instant and bad zones give null`() {
        // Berlin is UTC+1 in winter and UTC+2 in summer, so the result depends on the instant that
        // is passed in.
        assertEquals(-2.0, QuickFacts.hoursToMoscow("Europe/Berlin", winter)!!, 0.0)
        assertEquals(-1.0, QuickFacts.hoursToMoscow("Europe/Berlin", summer)!!, 0.0)
        assertNull(QuickFacts.hoursToMoscow(null, winter))
        // A null or unknown zone id gives null rather than an exception.
        assertNull(QuickFacts.hoursToMoscow("Mars/Olympus", winter))
    }

    @Test fun `formatHours signs, drops whole-hour decimals and uses a comma`() {
        assertEquals("+2", QuickFacts.formatHours(2.0))
        assertEquals("+2,75", QuickFacts.formatHours(2.75))
        // Negative values use the minus sign U+2212 rather than a hyphen.
        assertEquals("\u22121", QuickFacts.formatHours(-1.0))
        assertEquals("\u22120,5", QuickFacts.formatHours(-0.5))
    }
}
