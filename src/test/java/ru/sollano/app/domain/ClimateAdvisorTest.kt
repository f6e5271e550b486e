/*
 * Checks ClimateAdvisor. comfort grades a MonthClimate as BEST, GOOD or POOR from its maximum
 * temperature and rainy days, and on beach trips also from a known sea temperature. bestMonths
 * returns the months graded BEST, or the GOOD ones if none are BEST. ranges folds month numbers
 * into spans of consecutive months that may wrap past December.
 */
package ru.sollano.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sollano.app.domain.ClimateAdvisor.Comfort.*
import ru.sollano.app.domain.model.MonthClimate

class ClimateAdvisorTest {
    /**
     * m fills the fields the advisor checks do not vary with fixed values, so only tMax, rainy
     * days, sea and month differ between cases.
     */
    private fun m(tMax: Double, rainy: Double = 0.0, sea: Double? = null, month: Int = 1) =
        MonthClimate(month, tMax, tMax - 8, 10, rainy, sea)

    private fun comfort(tMax: Double, rainy: Double = 0.0, sea: Double? = null, beach: Boolean = false) =
        ClimateAdvisor.comfort(m(tMax, rainy, sea), beach)

    @Test fun `best months are the BEST ones in input order`() {
        val year = listOf(m(30.0, month = 8), m(10.0, month = 1), m(25.0, month = 6), m(18.0, month = 4))
        assertEquals(listOf(8, 6), ClimateAdvisor.bestMonths(year))
    }

    @Test fun `comfort thresholds are inclusive at both ends`() {
        // With no rain, the BEST band is 22 to 32 inclusive, and stepping just outside it drops
        // the grade to GOOD.
        assertEquals(listOf(BEST, BEST, GOOD, GOOD), listOf(comfort(22.0), comfort(32.0), comfort(21.9), comfort(32.1)))
        // At 25 degrees, up to 8 rainy days stays BEST, up to 14 is GOOD and above 14 is POOR.
        assertEquals(listOf(BEST, GOOD, GOOD, POOR), listOf(comfort(25.0, 8.0), comfort(25.0, 8.5), comfort(25.0, 14.0), comfort(25.0, 14.5)))
        // The GOOD band is 16 to 35 inclusive, and anything outside it is POOR.
        assertEquals(listOf(GOOD, GOOD, POOR, POOR), listOf(comfort(16.0), comfort(35.0), comfort(15.9), comfort(35.1)))
    }

    @Test fun `sea temperature matters only for a beach trip and only when known`() {
        assertEquals(BEST, comfort(28.0, sea = 22.0, beach = true))
        // On a beach trip, a sea below 22 degrees lowers an otherwise BEST month to GOOD.
        assertEquals(GOOD, comfort(28.0, sea = 21.9, beach = true))
        assertEquals(BEST, comfort(28.0, sea = null, beach = true))
        assertEquals(BEST, comfort(28.0, sea = 15.0, beach = false))
    }

    @Test fun `bestMonths falls back to GOOD and is empty when nothing is GOOD`() {
        val cold = m(30.0, sea = 18.0, month = 7)
        // Nothing here is BEST. July drops to GOOD because of its 18 degree sea, March is GOOD at
        // 18 degrees, and January is POOR, so the result is 7 then 3 in input order.
        assertEquals(listOf(7, 3), ClimateAdvisor.bestMonths(listOf(cold, m(18.0, month = 3), m(5.0, month = 1)), beach = true))
        // Both months are POOR, at 5 and 40 degrees, so there is no GOOD fallback and the list is
        // empty.
        assertEquals(emptyList<Int>(), ClimateAdvisor.bestMonths(listOf(m(5.0), m(40.0, month = 7))))
        assertEquals(emptyList<Int>(), ClimateAdvisor.bestMonths(emptyList()))
    }

    @Test fun `ranges join consecutive months across the new year`() {
        assertEquals(emptyList<Pair<Int, Int>>(), ClimateAdvisor.ranges(emptyList()))
        // All twelve months form the single span 1 to 12, whatever order they arrive in.
        assertEquals(listOf(1 to 12), ClimateAdvisor.ranges((12 downTo 1).toList()))
        assertEquals(listOf(10 to 2), ClimateAdvisor.ranges(listOf(10, 11, 12, 1, 2)))
        // Input is sorted and duplicates removed before joining: 1 and 2 become one span, 5 stands
        // alone, and 7 and 8 join.
        assertEquals(listOf(1 to 2, 5 to 5, 7 to 8), ClimateAdvisor.ranges(listOf(8, 7, 5, 2, 1, 1)))
        // December and January join across the year end as 12 to 1. Spans are listed by their
        // starting month.
        assertEquals(listOf(6 to 6, 12 to 1), ClimateAdvisor.ranges(listOf(1, 12, 6)))
    }
}
