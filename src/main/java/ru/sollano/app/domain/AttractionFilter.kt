/*
 * Selects attractions that match a query and counts them per category, using pure functions over
 * lists with no shared state. apply filters by city, category and text, then sorts the result.
 * categories tallies items per category and orders them by count descending, then by category
 * name.
 */
package ru.sollano.app.domain

import ru.sollano.app.domain.model.Attraction

/** Чистые функции выборки и счётчиков достопримечательностей — без Android. */
object AttractionFilter {

    /**
     * A null cityId or category skips that filter. Results come featured first (descending), then
     * by popularity descending, then by name.
     */
    fun apply(all: List<Attraction>, query: AttractionQuery): List<Attraction> {
        // The needle is normalised like the searched fields: trimmed, lowercased, with 'ё' mapped
        // to 'е', so "Ёлка" matches "елка". A blank query matches everything.
        val needle = query.text.trim().lowercase().replace('ё', 'е')
        return all.asSequence()
            .filter { query.cityId == null || it.cityId == query.cityId }
            .filter { query.category == null || it.category == query.category }
            .filter { needle.isEmpty() ||
                it.name.lowercase().replace('ё', 'е').contains(needle) ||
                it.description.lowercase().replace('ё', 'е').contains(needle) }
            .sortedWith(
                compareByDescending<Attraction> { it.featured }
                    .thenByDescending { it.popularity }
                    .thenBy { it.name },
            )
            .toList()
    }

    /** Категории с числом объектов в текущей выборке. */
    fun categories(all: List<Attraction>): List<Pair<String, Int>> =
        all.groupingBy { it.category }.eachCount()
            .entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            .map { it.key to it.value }
}
