/*
 * Checks BudgetCalculator.calculate against a fixed TripBudgetData, where each daily cost has
 * three tier prices and flights, visa and insurance have single prices. The result is an ordered
 * map from BudgetItem to a Long amount, plus a total. The tests pin several rules: how nights,
 * rooms and person-days follow from days and travelers; the clamps on both; arithmetic beyond Int
 * range; and that non-positive lines are removed while the rest keep their order.
 */
package ru.sollano.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sollano.app.domain.BudgetItem.*
import ru.sollano.app.domain.model.BudgetLevel
import ru.sollano.app.domain.model.Tiered
import ru.sollano.app.domain.model.TripBudgetData

class BudgetCalculatorTest {
    private val data = TripBudgetData(
        housingPerNight = Tiered(1000, 2000, 3000), foodPerDay = Tiered(300, 600, 900),
        transportPerDay = Tiered(100, 200, 300), activitiesPerDay = Tiered(500, 1000, 1500),
        flightRoundTrip = 20000, visaFee = 3000, insurancePerDay = 50,
    )

    /**
     * calc defaults to the MODEST level with flights included, so each call only passes what it
     * varies.
     */
    private fun calc(days: Int, people: Int, level: BudgetLevel = BudgetLevel.MODEST, flights: Boolean = true,
                     d: TripBudgetData = data) = BudgetCalculator.calculate(d, BudgetInput(days, people, level, flights))

    @Test fun `splits a trip into priced lines and sums them`() {
        // 5 days, 3 people: 4 nights × 2 rooms; per-day lines × 15 person-days
        val r = calc(5, 3, BudgetLevel.COMFORT)
        // COMFORT takes the middle tier. Housing is 2000 × 4 × 2 = 16000. Food is 600 × 15 = 9000,
        // transport 200 × 15 = 3000 and activities 1000 × 15 = 15000. Flights are 20000 × 3 =
        // 60000 and visa 3000 × 3 = 9000. Insurance is untiered: 50 × 15 = 750.
        assertEquals(
            mapOf(HOUSING to 16000L, FOOD to 9000L, TRANSPORT to 3000L, ACTIVITIES to 15000L,
                FLIGHTS to 60000L, VISA to 9000L, INSURANCE to 750L),
            r.lines,
        )
        // The total is the plain sum of the lines: 16000 + 9000 + 3000 + 15000 + 60000 + 9000 +
        // 750.
        assertEquals(112750L, r.total)
    }

    @Test fun `nights, rooms, days and travelers follow their rules and clamps`() {
        // days and travelers below 1 clamp to 1: one night, one room
        val min = calc(0, 0)
        // MODEST takes the lowest tier. With both inputs clamped to 1, housing is 1000 for one
        // night in one room, food is 300 for one person-day, and flights are one round trip at
        // 20000.
        assertEquals(1000L, min.lines[HOUSING]); assertEquals(300L, min.lines[FOOD]); assertEquals(20000L, min.lines[FLIGHTS])
        assertEquals(1000L, calc(1, 2).lines[HOUSING])        // 1 day → 1 night, 2 people → 1 room
        assertEquals(2000L, calc(2, 3).lines[HOUSING])        // 2 days → 1 night, 3 people → 2 rooms
        assertEquals(2000L, calc(2, 4).lines[HOUSING])        // 4 people → 2 rooms
        // upper clamps (365 days, 10 travelers) with products beyond Int range
        val big = data.copy(housingPerNight = Tiered(0, 0, Int.MAX_VALUE), flightRoundTrip = Int.MAX_VALUE)
        val max = calc(1000, 99, BudgetLevel.LUX, d = big)
        // 1000 days clamps to 365, which gives 364 nights, and 99 travelers clamps to 10, which
        // gives 5 rooms. Int.MAX_VALUE × 364 × 5 is only exact because the line is a Long.
        assertEquals(Int.MAX_VALUE.toLong() * 364 * 5, max.lines[HOUSING])
        assertEquals(900L * 365 * 10, max.lines[FOOD])
        assertEquals(Int.MAX_VALUE.toLong() * 10, max.lines[FLIGHTS])
        assertEquals(50L * 365 * 10, max.lines[INSURANCE])
    }

    @Test fun `non-positive lines are dropped and the rest keep their order`() {
        val r = calc(3, 1, flights = false, d = data.copy(visaFee = 0, insurancePerDay = 0, transportPerDay = Tiered(0, 0, 0)))
        // Transport, flights, visa and insurance all come out at zero and are removed. The
        // remaining keys stay in the calculator's fixed item order.
        assertEquals(listOf(HOUSING, FOOD, ACTIVITIES), r.lines.keys.toList())
        val zero = Tiered(0, 0, 0)
        // When every line is zero, the map is empty rather than holding zero-valued entries, and
        // the total is 0.
        val none = calc(3, 2, d = TripBudgetData(zero, zero, zero, zero, flightRoundTrip = 0))
        assertEquals(emptyMap<BudgetItem, Long>(), none.lines)
        assertEquals(0L, none.total)
    }
}
