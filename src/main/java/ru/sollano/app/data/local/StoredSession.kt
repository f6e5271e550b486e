package ru.sollano.app.data.local

/** Сохранённая сессия пользователя. */
data class StoredSession(
    val token: String,
    val userId: String,
    val email: String,
)
