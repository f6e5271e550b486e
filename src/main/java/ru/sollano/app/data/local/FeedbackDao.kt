package ru.sollano.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FeedbackDao {
    @Insert
    suspend fun insert(e: FeedbackEntity): Long

    @Query("SELECT * FROM feedback WHERE countryCode = :code ORDER BY createdAt DESC")
    fun observeLatestForCountry(code: String): Flow<List<FeedbackEntity>>

    @Query("SELECT * FROM feedback WHERE status = 'PENDING'")
    suspend fun pending(): List<FeedbackEntity>

    /**
     * Rows are kept after sending; only the status changes, which drops them from pending().
     */
    @Query("UPDATE feedback SET status = 'SENT' WHERE id = :id")
    suspend fun markSent(id: Long)
}
