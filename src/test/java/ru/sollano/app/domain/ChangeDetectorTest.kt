/*
 * Checks ChangeDetector. It compares a snapshot taken from an earlier Country with the current
 * Country and returns a list of Change values. snapshot captures what a later diff needs; only its
 * critical map, from section id to ISO date, is inspected directly here. diff reports new alerts,
 * a changed visa regime, updated critical sections and an updated practical block, always in that
 * order. A null snapshot gives no changes.
 */
package ru.sollano.app.domain

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sollano.app.domain.model.Alert
import ru.sollano.app.domain.model.AlertLevel
import ru.sollano.app.domain.model.AlertLevel.*
import ru.sollano.app.domain.model.Block
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountryFilters
import ru.sollano.app.domain.model.Practical
import ru.sollano.app.domain.model.Section
import ru.sollano.app.domain.model.VisaRegime

class ChangeDetectorTest {
    private val d1 = LocalDate.of(2026, 1, 1)
    private val d2 = LocalDate.of(2026, 2, 1)
    /**
     * Titles and bodies are T or B followed by the id, so each reported change can be traced back
     * to its fixture alert.
     */
    private fun alert(id: String, level: AlertLevel) = Alert(id, level, "T$id", "B$id", d1)
    private fun sec(id: String, date: LocalDate, critical: Boolean = true) = Section(id, Block.CORE, "T$id", "b", updatedAt = date, critical = critical)
    /**
     * By default the country is visa-free, has one critical section entry dated d1 and a practical
     * block dated d1, and carries no alerts.
     */
    private fun country(visa: VisaRegime? = VisaRegime.FREE, sections: List<Section> = listOf(sec("entry", d1)),
                        practical: LocalDate? = d1, alerts: List<Alert> = emptyList()) =
        Country("TR", "Турция", "", updatedAt = d1, filters = CountryFilters(false, false, false, visa = visa), sections = sections,
            practical = practical?.let { Practical(updatedAt = it) }, alerts = alerts)

    private fun diff(old: Country, new: Country) = ChangeDetector.diff(ChangeDetector.snapshot(old), new)

    @Test fun `reports new alerts, visa, critical sections and practical in that order`() {
        val old = country(alerts = listOf(alert("a", INFO)))
        // Alert a exists in both versions, so only b counts as new. The visa goes from FREE to
        // EVISA, and both entry and practical move from d1 to d2.
        val new = country(VisaRegime.EVISA, listOf(sec("entry", d2)), d2, listOf(alert("a", INFO), alert("b", WARNING)))
        assertEquals(
            listOf(Change.NewAlert("Tb", "Bb", WARNING), Change.VisaChanged("FREE", "EVISA"),
                Change.SectionsUpdated(listOf("Tentry")), Change.PracticalUpdated),
            diff(old, new),
        )
        // Diffing a country against itself yields nothing. A missing snapshot also yields nothing
        // rather than reporting everything as new.
        assertEquals(emptyList<Change>(), diff(new, new))
        assertEquals(emptyList<Change>(), ChangeDetector.diff(null, new))
    }

    @Test fun `new alerts go from most to least severe, ties keep input order`() {
        val new = country(alerts = listOf(alert("i", INFO), alert("d1", DANGER), alert("w", WARNING), alert("d2", DANGER)))
        // Order is DANGER, then WARNING, then INFO. The two DANGER alerts tie and stay in list
        // order.
        assertEquals(listOf("Td1", "Td2", "Tw", "Ti"), diff(country(), new).map { (it as Change.NewAlert).title })
    }

    @Test fun `only tracked critical sections with a changed date count`() {
        val old = country(sections = listOf(sec("entry", d1), sec("food", d1, critical = false), sec("law", d1)))
        // The non-critical food section is left out of the snapshot, and dates are stored as ISO
        // strings.
        assertEquals(mapOf("entry" to "2026-01-01", "law" to "2026-01-01"), ChangeDetector.snapshot(old).critical)
        val new = country(sections = listOf(sec("entry", d1), sec("food", d2, critical = false), sec("law", d2), sec("new", d2)))
        // Entry is unchanged, food changed but is not critical, and new is absent from the old
        // snapshot, so only law is reported.
        assertEquals(listOf(Change.SectionsUpdated(listOf("Tlaw"))), diff(old, new))
    }

    @Test fun `visa appearing or practical appearing or vanishing is silent, visa vanishing is reported`() {
        // A visa appearing from null is silent. Losing a known visa regime is reported with a null
        // new value.
        assertEquals(emptyList<Change>(), diff(country(visa = null), country(VisaRegime.REQUIRED)))
        assertEquals(listOf(Change.VisaChanged("FREE", null)), diff(country(), country(visa = null)))
        assertEquals(emptyList<Change>(), diff(country(practical = null), country(practical = d2)))
        assertEquals(emptyList<Change>(), diff(country(practical = d1), country(practical = null)))
    }
}
