package ru.sollano.app.data.remote

import kotlinx.serialization.Serializable

/** Запрос/ответ избранного: { "codes": [...] }. */
@Serializable
data class FavoritesBody(val codes: List<String>)
