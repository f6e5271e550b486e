package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Посольство или консульство; контакты могут отсутствовать. */
@Serializable
data class Mission(
    val name: String,
    val address: String? = null,
    val phone: String? = null,
    val website: String? = null,
    val location: GeoPoint? = null,
)
