package ru.sollano.app.domain

import ru.sollano.app.domain.model.MonthClimate

/** Простая «прогностика» по климату: комфорт по месяцам и лучшие окна для поездки. */
object ClimateAdvisor {

    enum class Comfort { BEST, GOOD, POOR }

    /**
     * Комфорт одного месяца. BEST: TMax в 22–32, не больше 8 дождливых дней и —
     * если [beach] — море от 22 °C. GOOD: TMax в 16–35 и не больше 14 дождливых дней.
     * Иначе POOR.
     */
    fun comfort(month: MonthClimate, beach: Boolean = false): Comfort {
        val sea = if (beach) month.seaTemp else null
        // A missing sea temperature does not block BEST for a beach trip.
        val seaOk = !beach || sea == null || sea >= 22.0
        return when {
            month.tMax in 22.0..32.0 && month.rainyDays <= 8 && seaOk -> Comfort.BEST
            // GOOD ignores the sea, so a warm month with a cold sea drops to GOOD.
            month.tMax in 16.0..35.0 && month.rainyDays <= 14 -> Comfort.GOOD
            else -> Comfort.POOR
        }
    }

    /** Месяцы с комфортом BEST, а если таких нет — с комфортом GOOD. */
    fun bestMonths(climate: List<MonthClimate>, beach: Boolean = false): List<Int> {
        val best = climate.filter { comfort(it, beach) == Comfort.BEST }.map { it.month }
        // Keeps input order. The result is empty when no month reaches GOOD.
        return best.ifEmpty { climate.filter { comfort(it, beach) == Comfort.GOOD }.map { it.month } }
    }

    /**
     * Месяцы сгруппированные в непрерывные окна с учётом перехода через Новый год.
     * [1..12] → [1 to 12]; [10, 11, 12, 1, 2] → [10 to 2].
     */
    fun ranges(months: List<Int>): List<Pair<Int, Int>> {
        if (months.isEmpty()) return emptyList()
        // Duplicates and input order are discarded here.
        val set = months.toSortedSet()
        // With all twelve months present, no month has a missing predecessor, so first below would
        // throw.
        if (set.size == 12) return listOf(1 to 12)
        // Стартовая точка — первый месяц, чей предшественник НЕ в списке
        // (для января предшественник — декабрь).
        val start = (1..12).first { it in set && ((if (it == 1) 12 else it - 1) !in set) }
        // Rotates the calendar to begin at start. For start 10 this gives 10, 11, 12, 1, …, 9.
        val order = (0 until 12).map { ((start - 1 + it) % 12) + 1 }
        val out = mutableListOf<Pair<Int, Int>>()
        var from: Int? = null
        var last = 0
        for (m in order) {
            if (m in set) { if (from == null) from = m; last = m }
            else if (from != null) { out += from to last; from = null }
        }
        from?.let { out += it to last }
        return out
    }
}
