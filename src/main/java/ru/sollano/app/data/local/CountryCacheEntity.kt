package ru.sollano.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Кэш карточки страны. savedAt — время сохранения кэша. */
@Entity(tableName = "country_cache")
data class CountryCacheEntity(
    @PrimaryKey val code: String,
    val json: String,
    val etag: String?,
    val savedAt: Long,
)
