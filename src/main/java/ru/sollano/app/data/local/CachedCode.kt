package ru.sollano.app.data.local

/** проекция: код страны и время сохранения кэша */
data class CachedCode(val code: String, val savedAt: Long)
