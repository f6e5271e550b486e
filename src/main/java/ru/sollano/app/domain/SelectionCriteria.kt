package ru.sollano.app.domain

import ru.sollano.app.domain.model.Continent
import ru.sollano.app.domain.model.DestinationKind

/**
 * Defaults mean no filtering: all kinds, the whole world and an empty query.
 */
data class SelectionCriteria(
    val visaFreeOnly: Boolean = false,
    val seaOnly: Boolean = false,
    val directFlightOnly: Boolean = false,
    /** Месячный бюджет, ₽. null — без ограничения. */
    val maxMonthlyBudgetRub: Int? = null,
    val kinds: Set<DestinationKind> = DestinationKind.entries.toSet(),
    /** Один материк или null — весь мир. */
    val continent: Continent? = null,
    val query: String = "",
    /** Месяц поездки. null — без фильтра. */
    val month: Int? = null,
    /** Только там, где тепло. */
    val warmOnly: Boolean = false,
    /** Только там, где можно искупаться. */
    val swimOnly: Boolean = false,
) {
    /**
     * WARM and SWIM are separate constants, so changing one leaves the other unchanged.
     */
    companion object {
        /** Температурные пороги «тепло» и «можно купаться», °C. */
        const val WARM = 24.0
        const val SWIM = 24.0
    }

    /**
     * Counts toggled filters only. Kinds, continent and query are not counted, so the defaults
     * give zero.
     */
    val activeCount: Int
        get() {
            var n = 0
            if (visaFreeOnly) n++
            if (seaOnly) n++
            if (directFlightOnly) n++
            if (maxMonthlyBudgetRub != null) n++
            if (month != null) n++
            if (warmOnly) n++
            if (swimOnly) n++
            return n
        }
}
