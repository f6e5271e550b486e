/*
 * Filter presets for destination lists, each pairing a set of DestinationKind values with an
 * optional Continent.
 */
package ru.sollano.app.ui.screens.countries

import ru.sollano.app.domain.model.Continent
import ru.sollano.app.domain.model.DestinationKind

enum class KindFilter(val kinds: Set<DestinationKind>, val continent: Continent? = null) {
    /**
     * ALL holds every DestinationKind entry and leaves continent null.
     */
    ALL(DestinationKind.entries.toSet()),
    RUSSIA(setOf(DestinationKind.RU_REGION)),
    /**
     * The continent presets share the COUNTRY kind and differ only by continent.
     */
    EUROPE(setOf(DestinationKind.COUNTRY), Continent.EUROPE),
    ASIA(setOf(DestinationKind.COUNTRY), Continent.ASIA),
    AFRICA(setOf(DestinationKind.COUNTRY), Continent.AFRICA),
    AMERICAS(setOf(DestinationKind.COUNTRY), Continent.AMERICAS),
    OCEANIA(setOf(DestinationKind.COUNTRY), Continent.OCEANIA)
}
