package ru.sollano.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FeedbackDao {
    @Insert
    suspend fun insert(feedback: FeedbackEntity): Long

    @Query("SELECT * FROM feedback WHERE countryCode = :code AND id IN (SELECT MAX(id) FROM feedback WHERE countryCode = :code GROUP BY sectionId)")
    fun observeLatestForCountry(code: String): Flow<List<FeedbackEntity>>

    @Query("SELECT * FROM feedback WHERE sent = 0 ORDER BY createdAt")
    suspend fun pending(): List<FeedbackEntity>

    /**
     * Rows are kept after sending; only the sent flag changes, which drops them from pending().
     */
    @Query("UPDATE feedback SET sent = 1 WHERE id = :id")
    suspend fun markSent(id: Long)
}
