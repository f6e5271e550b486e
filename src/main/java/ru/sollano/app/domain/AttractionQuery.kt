package ru.sollano.app.domain

/**
 * Условия выборки достопримечательностей. `null` / пустая строка = без фильтра
 * по этому признаку.
 */
data class AttractionQuery(
    val cityId: String? = null,
    val category: String? = null,
    val text: String = "",
)
