/*
 * Filters hits whose normalized name matches the query, scores each from exact (0) to substring
 * (3), and sorts by score, then cities first, then shorter name, keeping at most limit.
 */
package ru.sollano.app.domain

import ru.sollano.app.domain.model.SearchHit

/**
 * Ранжирование результатов глобального поиска. Регистр и «ё»/«е» не различаются.
 */
object SearchRanker {
    const val LIMIT = 40

    fun normalize(s: String) = s.lowercase().replace('ё', 'е').trim()

    fun rank(all: List<SearchHit>, query: String, limit: Int = LIMIT): List<SearchHit> {
        val q = normalize(query)
        // Queries shorter than two characters after trimming yield no results, e.g. " я " becomes
        // "я".
        if (q.length < 2) return emptyList()
        return all
            .mapNotNull { hit ->
                val name = normalize(hit.name)
                val score = when {
                    name == q -> 0                                       // точное имя
                    name.startsWith(q) -> 1                              // начало названия
                    // Words are split on spaces and hyphens, so query "петер" scores 2 on
                    // "санкт-петербург".
                    name.split(' ', '-').any { it.startsWith(q) } -> 2   // начало слова
                    name.contains(q) -> 3                                // вхождение подстроки
                    else -> return@mapNotNull null
                }
                Triple(score, if (hit.type == "city") 0 else 1, hit)
            }
            .sortedWith(compareBy({ it.first }, { it.second }, { it.third.name.length }))
            .take(limit)
            .map { it.third }
    }
}
