package ru.sollano.app.data.repository

import kotlinx.serialization.Serializable

/** Документ поездки. */
@Serializable
data class TravelDocument(
    val id: String,
    val title: String,
    val mime: String,
    val addedAt: Long,
    val size: Int,
)
