package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Фраза в разговорнике страны. */
@Serializable
data class Phrase(
    /** Код группы фраз. */
    val group: String,
    val ru: String,
    val local: String,
    /** Произношение фразы; по умолчанию пустое. */
    val pronunciation: String = ""
)
