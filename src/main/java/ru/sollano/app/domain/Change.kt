/*
 * Kinds of change that ChangeDetector.diff reports when comparing a country with its saved
 * snapshot.
 */
package ru.sollano.app.domain

import ru.sollano.app.domain.model.AlertLevel

/** Изменение страны по сравнению с сохранённым снимком. */
sealed interface Change {
    data class NewAlert(val title: String, val body: String, val level: AlertLevel) : Change
    /**
     * diff emits this only when the saved visa is non-null, so only to can be null.
     */
    data class VisaChanged(val from: String?, val to: String?) : Change
    data class SectionsUpdated(val titles: List<String>) : Change
    data object PracticalUpdated : Change
}
