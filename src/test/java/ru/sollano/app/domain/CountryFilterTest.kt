/*
 * Checks CountryFilter over lists of CountrySummary. apply keeps the entries that pass every
 * active criterion of a SelectionCriteria and sorts them. matchesQuery and matchesClimate are also
 * called on their own, and activeCount reports how many toggles a criteria value has switched on.
 * The six-entry fixture mixes prices, a null budget, the visa, sea and direct-flight flags,
 * continents, and one Russian region. That way each criterion removes a different subset and the
 * ordering is still visible after filtering.
 */
package ru.sollano.app.domain

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.sollano.app.domain.model.Continent
import ru.sollano.app.domain.model.CountryFilters
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.domain.model.DestinationKind
import ru.sollano.app.domain.model.MonthBrief

class CountryFilterTest {
    /**
     * c passes visaFree, sea, direct and budget to CountryFilters in that order. monthly defaults
     * to empty, which decides whether the climate checks can pass.
     */
    private fun c(code: String, name: String, budget: Int?, visaFree: Boolean = false, sea: Boolean = false, direct: Boolean = false,
                  continent: Continent? = null, kind: DestinationKind = DestinationKind.COUNTRY, monthly: List<MonthBrief> = emptyList()) =
        CountrySummary(code, name, "", kind, LocalDate.of(2026, 1, 1), CountryFilters(visaFree, sea, direct, budget),
            continent = continent, monthly = monthly)

    private val all = listOf(
        c("TR", "Турция", 100_000, visaFree = true, sea = true, direct = true, continent = Continent.ASIA),
        c("AM", "Армения", 100_000, visaFree = true, continent = Continent.ASIA),
        c("AB", "Абхазия", null, visaFree = true, sea = true),
        c("GE", "Грузия", 80_000, sea = true, direct = true, continent = Continent.ASIA),
        c("FR", "Франция", 250_000, continent = Continent.EUROPE),
        c("KR", "Карелия", 60_000, kind = DestinationKind.RU_REGION, continent = Continent.RUSSIA),
    )

    private fun codes(crit: SelectionCriteria, list: List<CountrySummary> = all) = CountryFilter.apply(list, crit).map { it.code }

    // 12 months, tMax and sea given for July only, 20 °C elsewhere
    private fun year(julyTMax: Double, julySea: Double?) =
        List(12) { if (it == 6) MonthBrief(julyTMax, julySea) else MonthBrief(20.0, 20.0) }

    @Test fun `sorts by budget then name with unpriced countries last`() {
        // KR at 60000 comes first, then GE at 80000. AM and TR tie at 100000 and go by name,
        // Армения before Турция. FR at 250000 follows, and AB has no budget, so it goes last.
        assertEquals(listOf("KR", "GE", "AM", "TR", "FR", "AB"), codes(SelectionCriteria()))
    }

    @Test fun `each toggle narrows the list and the budget cap is inclusive`() {
        assertEquals(listOf("AM", "TR", "AB"), codes(SelectionCriteria(visaFreeOnly = true)))
        // Only entries with the sea flag stay, still in budget order with the unpriced AB last.
        assertEquals(listOf("GE", "TR", "AB"), codes(SelectionCriteria(seaOnly = true)))
        assertEquals(listOf("GE", "TR"), codes(SelectionCriteria(directFlightOnly = true)))
        // The cap is inclusive, so 100000 keeps AM and TR while 99999 drops them. AB has no budget
        // and is excluded whenever a cap is set.
        assertEquals(listOf("KR", "GE", "AM", "TR"), codes(SelectionCriteria(maxMonthlyBudgetRub = 100_000)))
        assertEquals(listOf("KR", "GE"), codes(SelectionCriteria(maxMonthlyBudgetRub = 99_999)))
        // AB has no continent and KR is in RUSSIA, so neither survives an ASIA filter.
        assertEquals(listOf("GE", "AM", "TR"), codes(SelectionCriteria(continent = Continent.ASIA)))
        // The kinds set limits results to the listed destination kinds, which leaves only the
        // Russian region.
        assertEquals(listOf("KR"), codes(SelectionCriteria(kinds = setOf(DestinationKind.RU_REGION))))
        assertEquals(listOf("TR"), codes(SelectionCriteria(visaFreeOnly = true, directFlightOnly = true)))
    }

    @Test fun `query matches the name ignoring case and yo, or the whole code`() {
        val list = listOf(c("AE", "Объединённые Арабские Эмираты", 1), c("EG", "Египет", 2))
        // The query is trimmed, compared without case and folded from ё to е, so объединенные
        // matches the name spelt with ё.
        assertEquals(listOf("AE"), codes(SelectionCriteria(query = "  объединенные "), list))
        assertEquals(listOf("AE"), codes(SelectionCriteria(query = "ЭМИРАТЫ"), list))
        // A trimmed query equal to the whole code matches regardless of case.
        assertEquals(listOf("EG"), codes(SelectionCriteria(query = " eg "), list))
        assertTrue(CountryFilter.matchesQuery(list[0], "ОБЪЕДИНЁННЫЕ"))
        assertFalse(CountryFilter.matchesQuery(list[0], "a"))            // partial code does not match
        // A blank query filters nothing, and the order is by budget, 1 then 2.
        assertEquals(listOf("AE", "EG"), codes(SelectionCriteria(query = "   "), list))
    }

    @Test fun `climate filters need twelve months and use 24 degrees inclusive`() {
        val warm = c("TH", "Таиланд", 1, sea = true, monthly = year(24.0, 24.0))
        fun ok(x: CountrySummary, crit: SelectionCriteria) = CountryFilter.matchesClimate(x, crit)
        assertTrue(ok(warm, SelectionCriteria(warmOnly = true)))                 // any month of the year
        // July is index 6. Its tMax of 24 and sea of 24 both meet the inclusive 24 degree
        // threshold, so warm and swim hold in month 7.
        assertTrue(ok(warm, SelectionCriteria(warmOnly = true, swimOnly = true, month = 7)))
        // January is 20 degrees in this fixture, so a warm filter fixed to month 1 fails.
        assertFalse(ok(warm, SelectionCriteria(warmOnly = true, month = 1)))
        // At 23.9 in July and 20 elsewhere, no month reaches 24, so warmOnly fails.
        assertFalse(ok(c("TH", "Т", 1, sea = true, monthly = year(23.9, 30.0)), SelectionCriteria(warmOnly = true)))
        assertFalse(ok(c("TH", "Т", 1, sea = true, monthly = year(30.0, 23.9)), SelectionCriteria(swimOnly = true)))
        // An unknown sea temperature never counts as swimmable.
        assertFalse(ok(c("TH", "Т", 1, sea = true, monthly = year(30.0, null)), SelectionCriteria(swimOnly = true)))
        // Without the sea flag, swimOnly fails whatever the temperatures are.
        assertFalse(ok(c("TH", "Т", 1, sea = false, monthly = year(30.0, 30.0)), SelectionCriteria(swimOnly = true)))
        // warm and swim must hold in the same month
        val split = c("XX", "Х", 1, sea = true, monthly = List(12) { if (it == 0) MonthBrief(30.0, 10.0) else MonthBrief(10.0, 26.0) })
        // Month 1 is warm but its sea is at 10, while the other months have a warm sea but only 10
        // degree air, so no single month satisfies both.
        assertFalse(ok(split, SelectionCriteria(warmOnly = true, swimOnly = true)))
        val partial = c("XX", "Х", 1, sea = true, monthly = year(30.0, 30.0).take(11))
        // Eleven months are not enough for a climate toggle, even though every month present would
        // pass.
        assertFalse(ok(partial, SelectionCriteria(warmOnly = true)))
        // Choosing a month without warmOnly or swimOnly imposes no climate condition, so the short
        // list still passes.
        assertTrue(ok(partial, SelectionCriteria(month = 7)))
        // Inside apply, the entry with only eleven months is dropped by warmOnly.
        assertEquals(listOf("TH"), codes(SelectionCriteria(warmOnly = true), listOf(warm, partial)))
    }

    @Test fun `activeCount counts toggled filters only`() {
        // kinds, continent and query never add to activeCount.
        assertEquals(0, SelectionCriteria(kinds = setOf(DestinationKind.COUNTRY), continent = Continent.ASIA, query = "x").activeCount)
        // The three positional flags and a budget cap of 0 each count, and adding month, warmOnly
        // and swimOnly brings the total to 7.
        assertEquals(7, SelectionCriteria(true, true, true, 0, month = 1, warmOnly = true, swimOnly = true).activeCount)
    }
}
