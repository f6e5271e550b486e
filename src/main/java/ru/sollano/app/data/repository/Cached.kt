package ru.sollano.app.data.repository

import java.time.Instant

/** Данные с указанием, когда они были получены/обновлены. */
data class Cached<T>(val data: T, val savedAt: Instant)
