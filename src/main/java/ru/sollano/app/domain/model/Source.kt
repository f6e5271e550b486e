package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Источник сведений: название и ссылка. */
@Serializable
data class Source(val title: String, val url: String)
