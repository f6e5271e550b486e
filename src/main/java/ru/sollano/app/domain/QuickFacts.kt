/*
 * Computes how many hours a time zone's UTC offset is ahead of or behind Moscow's at a given
 * instant, and formats that number with a sign for display.
 */
package ru.sollano.app.domain

import java.time.Instant
import java.time.ZoneId

/** Разница часовых поясов: целевой пояс относительно Москвы, в часах. */
object QuickFacts {
    private val MOSCOW = ZoneId.of("Europe/Moscow")

    fun hoursToMoscow(timezone: String?, at: Instant): Double? {
        if (timezone == null) return null
        // An unknown or malformed zone id gives null instead of throwing.
        val zone = runCatching { ZoneId.of(timezone) }.getOrNull() ?: return null
        val local = zone.rules.getOffset(at).totalSeconds
        val moscow = MOSCOW.rules.getOffset(at).totalSeconds
        // For example, an offset of +7h against Moscow's +3h gives 4.0, and +5:30 gives 2.5.
        return (local - moscow) / 3600.0
    }

    fun formatHours(hours: Double): String {
        val sign = if (hours > 0) "+" else if (hours < 0) "−" else ""
        val abs = kotlin.math.abs(hours)
        // Whole values drop the fraction, so 4.0 becomes "4", while 2.5 becomes "2,5" with a
        // decimal comma.
        val num = if (abs % 1.0 == 0.0) abs.toInt().toString()
                  else abs.toString().replace('.', ',')
        return "$sign$num"
    }
}
