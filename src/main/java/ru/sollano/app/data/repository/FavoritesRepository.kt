package ru.sollano.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.sollano.app.data.local.FavoriteEntity
import ru.sollano.app.data.local.FavoritesDao
import ru.sollano.app.data.remote.ContentApi

/**
 * The user's list of favorite countries. UI observes [observeCodes], and
 * [toggle] / [syncAfterLogin] keep the local store and the server in sync.
 */
@Singleton
class FavoritesRepository @Inject constructor(
    private val dao: FavoritesDao,
    private val content: ContentRepository,
    private val auth: AuthRepository,
    private val api: ContentApi,
    private val photos: PhotoPrefetcher,
) {
    fun observeCodes(): Flow<List<String>> = dao.observeAll().map { it.map { e -> e.code } }

    /** Mark/unmark a country and push the new set to the server (if signed in). */
    suspend fun toggle(code: String, favorite: Boolean) {
        if (favorite) {
            dao.add(FavoriteEntity(code, System.currentTimeMillis()))
            // Warm the cache + photos for the newly added country.
            content.refreshCountry(code)
            // Nothing is prefetched when the country isn't cached.
            content.cachedCountry(code)?.let { photos.prefetch(it) }
        } else {
            dao.remove(code)
        }
        // Sends the whole set, not just this change, and runs for removals too.
        pushToServer()
    }

    /**
     * Merge the server's favorites into the local DB, then push the merged set
     * back and warm the cache and photos. No-op when signed out.
     */
    suspend fun syncAfterLogin(): Result<Unit> = runCatching {
        val token = auth.currentToken() ?: return@runCatching
        val remote = api.getFavorites(token)
        val now = System.currentTimeMillis()
        // Remote codes share one timestamp.
        remote.forEach { code -> dao.add(FavoriteEntity(code, now)) }
        // Read back after adding remote codes, so the pushed set is the union of local and server
        // favorites.
        val merged = dao.codes()
        api.putFavorites(token, merged)
        // Warm the cache + photos for everything we just merged in.
        remote.forEach { code ->
            content.refreshCountry(code)
            content.cachedCountry(code)?.let { photos.prefetch(it) }
        }
    }

    private suspend fun pushToServer() {
        val token = auth.currentToken() ?: return
        // A failed push is swallowed, so the local change stands and the server catches up on the
        // next toggle or sync.
        runCatching { api.putFavorites(token, dao.codes()) }
    }
}
