/*
 * Caches the country catalog as a single row with id 0 and each country card as a row keyed by
 * code, each with its JSON, ETag and save time. The put methods replace a whole row, the touch
 * methods change only savedAt, and the observe methods emit again whenever the table changes.
 */
package ru.sollano.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CacheDao {

    // --- каталог ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putCatalog(catalog: CatalogCacheEntity)

    @Query("SELECT * FROM catalog_cache WHERE id = 0")
    suspend fun getCatalog(): CatalogCacheEntity?

    @Query("SELECT * FROM catalog_cache WHERE id = 0")
    fun observeCatalog(): Flow<CatalogCacheEntity?>

    /**
     * Updates nothing if no catalog row exists yet, so putCatalog must run first.
     */
    @Query("UPDATE catalog_cache SET savedAt = :savedAt WHERE id = 0")
    suspend fun touchCatalog(savedAt: Long)

    // --- карточка страны ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putCountry(country: CountryCacheEntity)

    @Query("SELECT * FROM country_cache WHERE code = :code")
    suspend fun getCountry(code: String): CountryCacheEntity?

    @Query("SELECT * FROM country_cache WHERE code = :code")
    fun observeCountry(code: String): Flow<CountryCacheEntity?>

    @Query("UPDATE country_cache SET savedAt = :savedAt WHERE code = :code")
    suspend fun touchCountry(code: String, savedAt: Long)

    /** коды закэшированных стран и время сохранения */
    @Query("SELECT code, savedAt FROM country_cache")
    fun observeCachedCodes(): Flow<List<CachedCode>>
}
