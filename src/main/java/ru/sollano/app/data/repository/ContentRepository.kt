package ru.sollano.app.data.repository

import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sollano.app.data.local.CacheDao
import ru.sollano.app.data.local.CachedCode
import ru.sollano.app.data.local.CatalogCacheEntity
import ru.sollano.app.data.local.CountryCacheEntity
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.data.remote.Fetched
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountrySummary

/**
 * Single source of truth. The UI observes the local cache (DAO flows); refresh calls pull the
 * server and write through, honoring ETag. When offline, reads still work from cache.
 */
@Singleton
class ContentRepository @Inject constructor(
  private val api: ContentApi,
  private val dao: CacheDao,
  internal val json: Json,
) {

  // ---- Catalog ------------------------------------------------------------
  //
  // Emissions are filtered with `distinctUntilChanged` on the stored json and save time, so an
  // unchanged row is not decoded again, and decoding runs on the default dispatcher via `flowOn`.

  fun observeCatalog(): Flow<Cached<List<CountrySummary>>?> =
    dao.observeCatalog()
      .distinctUntilChanged { a, b -> a?.json == b?.json && a?.savedAt == b?.savedAt }
      .map { it?.let { row -> decodeOrNull<List<CountrySummary>>(row.json)?.let { decoded -> Cached(decoded, Instant.ofEpochMilli(row.savedAt)) } } }
      .flowOn(Dispatchers.Default)

  /**
   * Network or DAO errors come back as a failed Result, and the stored row is left as it was.
   */
  suspend fun refreshCatalog(): Result<Unit> = runCatching {
    val cached = dao.getCatalog()
    // The time is read before the request, so savedAt is when the request started.
    val now = System.currentTimeMillis()
    // With nothing cached the etag is null, so the server has no version to match against.
    when (val fetched = api.countries(cached?.etag)) {
      is Fetched.Changed -> dao.putCatalog(
        CatalogCacheEntity(json = json.encodeToString(fetched.data), etag = fetched.etag, savedAt = now),
      )
      // Only savedAt changes here, so json and etag stay as they were. The observer still emits,
      // because its distinct check also compares savedAt.
      Fetched.NotModified -> dao.touchCatalog(now)
    }
  }

  // ---- Countries ----------------------------------------------------------

  fun observeCountry(code: String): Flow<Cached<Country>?> =
    dao.observeCountry(code)
      .distinctUntilChanged { a, b -> a?.json == b?.json && a?.savedAt == b?.savedAt }
      .map { it?.let { row -> decodeOrNull<Country>(row.json)?.let { decoded -> Cached(decoded, Instant.ofEpochMilli(row.savedAt)) } } }
      .flowOn(Dispatchers.Default)

  suspend fun refreshCountry(code: String): Result<Unit> = runCatching {
    val cached = dao.getCountry(code)
    val now = System.currentTimeMillis()
    when (val fetched = api.country(code, cached?.etag)) {
      is Fetched.Changed -> dao.putCountry(
        CountryCacheEntity(
          code = code,
          // Encoding runs on the default dispatcher, off the calling thread.
          json = withContext(Dispatchers.Default) { json.encodeToString(fetched.data) },
          etag = fetched.etag,
          savedAt = now,
        ),
      )
      // Same as the catalog: only the save time moves forward.
      Fetched.NotModified -> dao.touchCountry(code, now)
    }
  }

  /** Reads and decodes the cached country document, or null if none is stored or it fails to decode. */
  suspend fun cachedCountry(code: String): Country? =
    dao.getCountry(code)?.let { withContext(Dispatchers.Default) { decodeOrNull<Country>(it.json) } }

  /** Codes of the countries available fully offline. */
  fun observeOfflineCodes(): Flow<Set<String>> =
    dao.observeCachedCodes().map { it.map(CachedCode::code).toSet() }.distinctUntilChanged()

  /**
   * Any decode failure, such as a corrupt row or a changed model, becomes null, so observers see
   * the same thing as an empty cache instead of a failed flow.
   */
  private inline fun <reified T> decodeOrNull(text: String): T? =
    try { json.decodeFromString<T>(text) } catch (e: Exception) { null }
}
