package ru.sollano.app.domain

import ru.sollano.app.domain.model.Country

/**
 * Снимок страны для последующего сравнения. Храним только признаки
 * (id алертов, метки обновления критических разделов, визу, дату практики).
 */
object ChangeDetector {

    /**
     * Update marks are kept as strings. Only critical sections are tracked, so other sections
     * never produce changes.
     */
    fun snapshot(country: Country): CountrySnapshot = CountrySnapshot(
        alertIds = country.alerts.map { it.id }.toSet(),
        critical = country.sections.filter { it.critical }.associate { it.id to it.updatedAt.toString() },
        practicalUpdatedAt = country.practical?.updatedAt?.toString(),
        visa = country.filters.visa?.name,
    )

    /** Сравнивает свежую страну со снимком и отдаёт, что нового. Пустой список — ничего не поменялось. */
    fun diff(old: CountrySnapshot?, country: Country): List<Change> {
        if (old == null) return emptyList() // первое знакомство — ничего не «меняется»

        val out = mutableListOf<Change>()

        // Новые алерты — от важного к менее.
        country.alerts.filter { it.id !in old.alertIds }
            .sortedByDescending { it.level.ordinal }
            .forEach { out += Change.NewAlert(it.title, it.body, it.level) }

        // Визовый режим сменился.
        val newVisa = country.filters.visa?.name
        // A visa appearing where none was recorded is not reported. A change away from a known
        // value is reported, including a change to null.
        if (newVisa != old.visa && old.visa != null) {
            out += Change.VisaChanged(old.visa, newVisa)
        }

        // Обновились критические разделы.
        val updated = country.sections.filter { section ->
            section.critical && old.critical[section.id] != null && old.critical[section.id] != section.updatedAt.toString()
        }
        // Sections missing from the snapshot are treated as new rather than updated, so they are
        // skipped.
        if (updated.isNotEmpty()) out += Change.SectionsUpdated(updated.map { it.title })

        // Обновился практический блок.
        val practical = country.practical?.updatedAt?.toString()
        // Both timestamps must be known. The practical block appearing or vanishing alone yields
        // no change.
        if (practical != null && old.practicalUpdatedAt != null && practical != old.practicalUpdatedAt) {
            out += Change.PracticalUpdated
        }

        return out
    }
}
