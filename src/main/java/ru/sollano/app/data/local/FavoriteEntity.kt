package ru.sollano.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Избранное — коды стран, отмеченные пользователем. */
@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val code: String,
    val addedAt: Long,
)
