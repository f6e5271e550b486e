package ru.sollano.app.domain

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.Section

/**
 * Когда данные раздела считаются устаревшими.
 *
 * [criticalDays] — порог для критичных разделов и для даты самой страны,
 * [regularDays] — для всех остальных разделов.
 */
class StalenessPolicy(
    val criticalDays: Long = DEFAULT_CRITICAL_DAYS,
    val regularDays: Long = DEFAULT_REGULAR_DAYS,
) {
    /** Возраст данных в полных днях, не меньше нуля. */
    fun ageDays(updatedAt: LocalDate, today: LocalDate): Long =
        ChronoUnit.DAYS.between(updatedAt, today).coerceAtLeast(0)

    /**
     * Stale only when the age strictly exceeds the threshold. With 14 critical days, data 14 days
     * old is fresh and 15 days old is stale.
     */
    fun isStale(updatedAt: LocalDate, critical: Boolean, today: LocalDate): Boolean =
        ageDays(updatedAt, today) > if (critical) criticalDays else regularDays

    fun isStale(section: Section, today: LocalDate): Boolean =
        isStale(section.updatedAt, section.critical, today)

    /** Дата самой страны проверяется по критичному порогу. */
    fun isCountryStale(updatedAt: LocalDate, today: LocalDate): Boolean =
        isStale(updatedAt, critical = true, today)

    /**
     * Stale if its own date exceeds the critical threshold or any section is stale. With no
     * sections, only its date counts.
     */
    fun isStale(country: Country, today: LocalDate): Boolean =
        isCountryStale(country.updatedAt, today) ||
            country.sections.any { isStale(it, today) }

    companion object {
        const val DEFAULT_CRITICAL_DAYS = 14L
        const val DEFAULT_REGULAR_DAYS = 60L
    }
}
