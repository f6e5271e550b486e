/*
 * Keeps favorite country codes, newest first when observed. Adding an existing code replaces its
 * row and so updates addedAt; removing a code that is not stored does nothing.
 */
package ru.sollano.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoritesDao {
    @Query("SELECT * FROM favorites ORDER BY addedAt DESC")
    fun observeAll(): Flow<List<FavoriteEntity>>

    @Query("SELECT code FROM favorites")
    suspend fun codes(): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(favorite: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE code = :code")
    suspend fun remove(code: String)
}
