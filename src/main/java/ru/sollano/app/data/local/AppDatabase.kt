/*
 * Room database at schema version 4 holding four tables, with DAOs for feedback, caches and
 * favorites.
 */
package ru.sollano.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [FeedbackEntity::class, CatalogCacheEntity::class, FavoriteEntity::class, CountryCacheEntity::class],
    version = 4,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun feedbackDao(): FeedbackDao
    abstract fun cacheDao(): CacheDao
    abstract fun favoritesDao(): FavoritesDao
}
