/*
 * Checks SearchRanker.rank. It matches a SearchHit against a query that is trimmed, compared
 * without case and folded from ё to е. Matches are ordered by strength, from exact through prefix
 * and word start to substring. Within each strength cities come before other types and shorter
 * names before longer ones. The result is cut to limit.
 */
package ru.sollano.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sollano.app.domain.model.SearchHit

class SearchRankerTest {
    private fun hit(name: String, type: String = "attraction") = SearchHit(type, name, name, "IT", "Италия")

    private val hits = listOf(
        hit("Замок (Рим)"), hit("Старый Рим"), hit("Форт-Римская долина", "city"), hit("Рим-Термини вокзал"),
        hit("Римини пляж"), hit("Римини", "city"), hit("Рим", "city"), hit("Париж", "city"),
    )

    @Test fun `ranks exact, prefix, word start, substring then city first and shorter first`() {
        // Рим is the exact match. Римини, Римини пляж and Рим-Термини вокзал are prefixes, with
        // the city first and then the shorter name. Форт-Римская долина is a word start and beats
        // Старый Рим because it is a city. Замок (Рим) is a plain substring.
        assertEquals(
            listOf("Рим", "Римини", "Римини пляж", "Рим-Термини вокзал", "Форт-Римская долина", "Старый Рим", "Замок (Рим)"),
            SearchRanker.rank(hits, " рИМ ").map { it.name },
        )
        // limit truncates the list after ranking.
        assertEquals(listOf("Рим", "Римини"), SearchRanker.rank(hits, "рим", limit = 2).map { it.name })
    }

    @Test fun `yo folds to e both ways and queries shorter than two characters give nothing`() {
        val towns = listOf(hit("Орёл", "city"), hit("Орел-2"))
        // Folding works in both directions, so ОРЕЛ finds Орёл. The city is listed before the
        // other hit.
        assertEquals(listOf("Орёл", "Орел-2"), SearchRanker.rank(towns, "ОРЕЛ").map { it.name })
        assertEquals(listOf("Орёл", "Орел-2"), SearchRanker.rank(towns, "орёл").map { it.name })
        // After trimming, the query is a single character, which is too short to match anything.
        assertEquals(emptyList<SearchHit>(), SearchRanker.rank(towns, " о "))
        assertEquals(emptyList<SearchHit>(), SearchRanker.rank(towns, ""))
        assertEquals(2, SearchRanker.rank(towns, "ор").size)
    }
}
