package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Фотография страны. [url] — прямая ссылка на изображение;
 * [author]/[license]/[sourceUrl] — источник и условия лицензии.
 */
@Serializable
data class Photo(
    val url: String,
    val author: String = "",
    val license: String = "",
    val sourceUrl: String? = null
) {
    /** Строка подписи для карточки фотографии. */
    val credit: String
        get() = listOf(author, license).filter { it.isNotBlank() }.joinToString(" · ")
}
