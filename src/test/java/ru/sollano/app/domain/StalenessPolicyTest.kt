/*
 * Checks StalenessPolicy. ageDays is the number of days from a date to today, never negative.
 * isStale compares that age with criticalDays, 14 by default, or regularDays, 60 by default. For a
 * Country, isStale also checks every section, while isCountryStale judges only the country's own
 * date.
 */
package ru.sollano.app.domain

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.sollano.app.domain.model.Block
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountryFilters
import ru.sollano.app.domain.model.Section

class StalenessPolicyTest {
    private val today = LocalDate.of(2026, 6, 1)
    private val policy = StalenessPolicy()
    private fun ago(days: Long) = today.minusDays(days)
    private fun section(age: Long, critical: Boolean) = Section("s$age", Block.CORE, "t", "b", updatedAt = ago(age), critical = critical)
    private fun country(age: Long, vararg sections: Section) =
        Country("TR", "Турция", "", updatedAt = ago(age), filters = CountryFilters(false, false, false), sections = sections.toList())

    @Test fun `critical data goes stale after 14 days, regular after 60`() {
        // An age equal to the threshold is still fresh, and one day more makes it stale.
        assertFalse(policy.isStale(section(14, critical = true), today))
        assertTrue(policy.isStale(section(15, critical = true), today))
        assertFalse(policy.isStale(section(60, critical = false), today))
        assertTrue(policy.isStale(section(61, critical = false), today))
    }

    @Test fun `age never goes negative and custom thresholds are used`() {
        // A date 30 days in the future gives an age of 0, not -30.
        assertEquals(0L, policy.ageDays(today.plusDays(30), today))
        assertEquals(15L, policy.ageDays(ago(15), today))
        val custom = StalenessPolicy(criticalDays = 1, regularDays = 3)
        // 2 days is over the custom critical limit of 1, while 3 days equals the regular limit of
        // 3 and is still fresh.
        assertTrue(custom.isStale(ago(2), critical = true, today))
        assertFalse(custom.isStale(ago(3), critical = false, today))
        // A country's own date is judged against the critical threshold, so 2 days against 1 is
        // stale.
        assertTrue(custom.isCountryStale(ago(2), today))
    }

    @Test fun `a country is stale by its own date on the critical threshold or by any stale section`() {
        // Without sections, only the country date counts: 14 days is fresh and 15 is stale.
        assertFalse(policy.isStale(country(14), today))
        assertTrue(policy.isStale(country(15), today))
        // The country date is fresh, but one regular section aged 61 is enough to make the whole
        // country stale.
        assertTrue(policy.isStale(country(0, section(1, true), section(61, false)), today))
        assertFalse(policy.isStale(country(0, section(14, true), section(60, false)), today))
    }
}
