/*
 * Checks ItineraryPlanner. plan turns a Country and an ItineraryRequest of days and city ids into
 * numbered PlanDay entries, each with a city, its sights and an optional Transfer into that city.
 * Test cities and sights sit on the equator, with longitude derived from a km offset, so the
 * distance between two of them equals the difference of their km values. Separate tests call km,
 * allocateDays and defaultCities directly.
 */
package ru.sollano.app.domain

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountryFilters
import ru.sollano.app.domain.model.GeoPoint

class ItineraryPlannerTest {
    /** One degree of longitude on the equator, km (R = 6371). */
    private val degKm = 6371 * Math.PI / 180

    /**
     * The city sits lonKm kilometres east of the origin on the equator.
     */
    private fun city(id: String, lonKm: Double) = City(id, "N$id", "city", "", GeoPoint(0.0, lonKm / degKm))
    /**
     * When lonKm is not given, the sight has no location.
     */
    private fun sight(id: String, city: String, pop: Int = 0, lonKm: Double? = null) =
        Attraction(id, id, "museum", "", cityId = city, popularity = pop, location = lonKm?.let { GeoPoint(0.0, it / degKm) })
    private fun country(cities: List<City>, sights: List<Attraction> = emptyList()) =
        Country("TR", "Турция", "", updatedAt = LocalDate.of(2026, 1, 1), filters = CountryFilters(false, false, false),
            sections = emptyList(), attractions = sights, cities = cities)
    private fun plan(c: Country, days: Int, vararg ids: String) = ItineraryPlanner.plan(c, ItineraryRequest(days, ids.toList()))

    @Test fun `splits days between cities by sights and adds a transfer on arrival`() {
        val c = country(listOf(city("a", 0.0), city("b", 300.0)),
            List(5) { sight("a$it", "a", lonKm = it.toDouble()) } + List(3) { sight("b$it", "b", lonKm = 300.0) })
        // allocateDays(3, [5, 3]) gives each city one day, and the spare day goes to a by its
        // larger share of 5/8. The five sights of a split 3 and 2 over its two days, and all three
        // of b's sights fit on its single day.
        val p = plan(c, 3, "a", "b")
        assertEquals(listOf(1, 2, 3), p.map { it.index })
        assertEquals(listOf("a", "a", "b"), p.map { it.city.id })
        assertEquals(listOf(3, 2, 3), p.map { it.sights.size })
        assertNull(p[0].transfer); assertNull(p[1].transfer)
        // 300 km is under the 700 km limit, so the transfer goes by ground: 1.3 × 300 / 60 = 6.5
        // hours, leaving from Na.
        assertEquals(Transfer("Na", 300, 6.5, false), p[2].transfer)
    }

    @Test fun `cities go nearest-first from the first choice, unknown and repeated ids dropped, extra cities cut`() {
        val c = country(listOf(city("a", 0.0), city("b", 100.0), city("c", 250.0), city("d", -120.0)))
        // The route starts at a and then takes the nearest remaining city: b at 100, then c at 150
        // from b, then d. The unknown zz and the repeated c are dropped.
        assertEquals(listOf("a", "b", "c", "d"), plan(c, 4, "a", "d", "c", "zz", "b", "c").map { it.city.id })
        // Two days fit only two cities. From c, b at 150 km is nearer than a at 250 km, so a is
        // cut.
        assertEquals(listOf("c", "b"), plan(c, 2, "c", "a", "b").map { it.city.id })
        // The route is a, b, c, d whatever the input order, so each transfer leaves from the
        // previous city in the route.
        assertEquals(listOf(null, "Na", "Nb", "Nc"), plan(c, 4, "a", "c", "d", "b").map { it.transfer?.fromCity })
        // With no known city, the plan is empty.
        assertEquals(emptyList<PlanDay>(), plan(c, 5, "zz"))
        // Zero days is treated as one day.
        assertEquals(1, plan(c, 0, "a").size)
        assertEquals(ItineraryPlanner.MAX_DAYS, plan(c, 100, "a").size)
    }

    @Test fun `transfers switch to plane beyond 700 km and round hours to half an hour`() {
        // The helper builds two cities km apart and returns the transfer into the second on day 2.
        fun hop(km: Double) = plan(country(listOf(city("a", 0.0), city("x", km))), 2, "a", "x").last().transfer!!
        assertEquals(Transfer("Na", 699, 15.0, false), hop(699.0))   // 1.3 × 699 / 60 = 15.1
        assertEquals(Transfer("Na", 701, 4.5, true), hop(701.0))     // 701 / 750 + 3.5 = 4.43
        // 1500 / 750 + 3.5 gives exactly 5.5 hours.
        assertEquals(5.5, hop(1500.0).hours, 0.0)
        // km returns the great-circle distance, so one degree of longitude at the equator is about
        // 111.195 km.
        assertEquals(111.195, ItineraryPlanner.km(GeoPoint(0.0, 0.0), GeoPoint(0.0, 1.0)), 1e-3)
        assertEquals(0.0, ItineraryPlanner.km(GeoPoint(55.0, 37.0), GeoPoint(55.0, 37.0)), 0.0)
    }

    @Test fun `a day holds at most PER_DAY most popular sights, routed greedily, unplaced ones last`() {
        val sights = listOf(sight("s1", "x", 5, 3.0), sight("s2", "x", 4, 1.0), sight("s3", "x", 9), sight("s4", "x", 3, 2.0),
            sight("s5", "x", 1, 0.5), sight("s6", "x", 0, 0.1))
        val one = plan(country(listOf(city("x", 0.0)), sights), 1, "x")
        // s3 has popularity 9 but no location, so it goes last. The next three by popularity are
        // s1, s2 and s4; they are routed greedily outward from the city at 0, giving s2 at 1, then
        // s4 at 2, then s1 at 3. s5 and s6 do not fit in the four places.
        assertEquals(listOf("s2", "s4", "s1", "s3"), one.single().sights.map { it.id })
        // 6 sights over 3 days: chunks of 2; a single sight over 3 days leaves empty days
        assertEquals(listOf(2, 2, 2), plan(country(listOf(city("x", 0.0)), sights), 3, "x").map { it.sights.size })
        // A single sight fills the first day and leaves the other two empty.
        assertEquals(listOf(1, 0, 0), plan(country(listOf(city("x", 0.0)), sights.take(1)), 3, "x").map { it.sights.size })
    }

    @Test fun `allocateDays gives one day each and the remainder by largest fraction`() {
        // Each city gets one day first, leaving 4. By weight 6 of 8 and 2 of 8, those 4 split 3
        // and 1, which gives 4, 2 and 1.
        assertEquals(listOf(4, 2, 1), ItineraryPlanner.allocateDays(7, listOf(6, 2, 0)))
        // When days equal the number of cities, only the guaranteed day each is handed out.
        assertEquals(listOf(1, 1, 1), ItineraryPlanner.allocateDays(3, listOf(9, 0, 0)))
        // With all weights zero, the 2 spare days go to the earlier cities in list order.
        assertEquals(listOf(2, 2, 1), ItineraryPlanner.allocateDays(5, listOf(0, 0, 0)))
    }

    @Test fun `defaultCities takes main cities with sights, about one per three days`() {
        val cities = listOf(city("a", 0.0), city("b", 1.0), city("c", 2.0), city("d", 3.0))
        val c = country(cities, listOf(sight("1", "b"), sight("2", "c"), sight("3", "d")))
        // a has no sights and is skipped. The number of cities chosen matches days divided by
        // three, rounded up, with a minimum of one.
        assertEquals(listOf("b"), ItineraryPlanner.defaultCities(c, 3))
        assertEquals(listOf("b", "c"), ItineraryPlanner.defaultCities(c, 4))
        assertEquals(listOf("b"), ItineraryPlanner.defaultCities(c, 0))
        // When no city has sights, the result falls back to the first city only.
        assertEquals(listOf("a"), ItineraryPlanner.defaultCities(country(cities), 9))
    }
}
