/*
 * Checks AttractionFilter on six fixed attractions. apply filters by city, category and free text,
 * then orders the survivors; categories counts attractions per category. The fixture varies the
 * featured flag, popularity and names so that every tie-break in the ordering is reached. It also
 * includes a name with ё and one attraction that has no city.
 */
package ru.sollano.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sollano.app.domain.model.Attraction

class AttractionFilterTest {
    /**
     * The builder defaults to a museum in city c1 with an empty description, so each fixture entry
     * states only what differs.
     */
    private fun a(id: String, name: String, cat: String = "museum", city: String? = "c1", desc: String = "",
                  featured: Boolean = false, pop: Int = 0) =
        Attraction(id, name, cat, desc, cityId = city, featured = featured, popularity = pop)

    private val all = listOf(
        a("1", "Бвзор", pop = 5), a("2", "Авзор", pop = 5), a("3", "Музей", pop = 1, featured = true),
        a("4", "Парк", "park", pop = 9), a("5", "Старый ёж", "park", city = "c2"), a("6", "Храм", "temple", city = null),
    )

    private fun ids(q: AttractionQuery) = AttractionFilter.apply(all, q).map { it.id }

    @Test fun `orders featured first, then popularity, then name`() {
        // Item 3 is featured, so it leads. Next comes 4 with popularity 9. Items 2 and 1 tie at 5
        // and go by name, so Авзор precedes Бвзор. Items 5 and 6, both at popularity 0, close the
        // list by name.
        assertEquals(listOf("3", "4", "2", "1", "5", "6"), ids(AttractionQuery()))
    }

    @Test fun `filters by city, category and text with trim, case and yo folding`() {
        assertEquals(listOf("3", "4", "2", "1"), ids(AttractionQuery(cityId = "c1")))
        assertEquals(listOf("4", "5"), ids(AttractionQuery(category = "park")))
        assertEquals(listOf("4"), ids(AttractionQuery(cityId = "c1", category = "park")))
        // The query is trimmed and compared without case, and ё is folded to е, so СТАРЫЙ ЕЖ finds
        // Старый ёж.
        assertEquals(listOf("5"), ids(AttractionQuery(text = "  СТАРЫЙ ЕЖ ")))
        assertEquals(listOf("2"), ids(AttractionQuery(text = "авз")))
        val withDesc = listOf(a("7", "Дом", desc = "Ёлка у входа"))
        // Text is matched against the description as well as the name, with the same ё folding:
        // елка finds Ёлка.
        assertEquals(listOf("7"), AttractionFilter.apply(withDesc, AttractionQuery(text = "елка")).map { it.id })
        // A query that is blank after trimming applies no text filter, so all six come back.
        assertEquals(6, ids(AttractionQuery(text = "   ")).size)
        assertEquals(emptyList<String>(), ids(AttractionQuery(text = "нет такого")))
    }

    @Test fun `categories are counted and ordered by count then name`() {
        assertEquals(listOf("museum" to 3, "park" to 2, "temple" to 1), AttractionFilter.categories(all))
        val tie = listOf(a("1", "x", "b"), a("2", "y", "a"))
        // With equal counts, categories fall back to alphabetical order of the category name.
        assertEquals(listOf("a" to 1, "b" to 1), AttractionFilter.categories(tie))
        assertEquals(emptyList<Pair<String, Int>>(), AttractionFilter.categories(emptyList()))
    }
}
