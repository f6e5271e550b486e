package ru.sollano.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Кэш каталога стран: JSON и ETag. */
@Entity(tableName = "catalog_cache")
data class CatalogCacheEntity(
    @PrimaryKey val id: Int = 0,
    val json: String,
    val etag: String?,
    val savedAt: Long,
)
