/*
 * Checks that repositories work against a real content API client pointed at a local
 * ContentBackend stub. Each test builds its repositories on the shared fields: the API client, an
 * in-memory Room database, Preferences and AuthRepository. The tests cover ETag caching of the
 * catalog and country cards, keeping the cache when the server is down, email sign-in, merging
 * favorites after login, reports, and weather from a MetNoStub. JUnit creates a new instance for
 * each test, so each test gets its own backend and database.
 */
package ru.sollano.app.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sollano.app.data.local.AppDatabase
import ru.sollano.app.data.local.FavoriteEntity
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.remote.ApiException
import ru.sollano.app.data.remote.Fetched
import ru.sollano.app.data.repository.AuthRepository
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.data.repository.FavoritesRepository
import ru.sollano.app.data.repository.PhotoPrefetcher
import ru.sollano.app.data.repository.ReportsRepository
import ru.sollano.app.di.AppModule
import stubs.ContentBackend
import stubs.MetNoStub

/** J35: with a backend address, content, search, auth, favorites and reports go through ContentService. */
@RunWith(RobolectricTestRunner::class)
class BackendModeTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * This stub starts on its own address and is used through backend.url; closing it makes later
     * requests from the same client fail.
     */
    private val backend = ContentBackend()
    private val json = AppModule.json()
    private val api = AppModule.contentApiFor(backend.url, ctx, json)
    /**
     * allowMainThreadQueries lets the DAOs be called directly from runBlocking on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ctx, AppDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = Preferences(ctx)
    private val auth = AuthRepository(api, prefs)

    /**
     * The backend is closed inside runCatching because catalogAndCardAreCachedWithEtags has
     * already closed it.
     */
    @After fun tearDown() { runCatching { backend.close() }; db.close() }

    @Test fun catalogAndCardAreCachedWithEtags() = runBlocking {
        val content = ContentRepository(api, db.cacheDao(), json)
        assertTrue(content.refreshCatalog().isSuccess)
        val catalog = content.observeCatalog().first { it != null }!!
        assertEquals(listOf("GE", "RU-KDA", "TR"), catalog.data.map { it.code }.sorted())
        // The ETag the backend sent is stored with the cached catalog row.
        val etag = db.cacheDao().getCatalog()!!.etag!!
        // Sending the stored ETag back makes the server answer NotModified. The refresh that
        // follows therefore succeeds and keeps the same ETag.
        assertEquals(Fetched.NotModified, api.countries(etag))
        assertTrue(content.refreshCatalog().isSuccess)
        assertEquals(etag, db.cacheDao().getCatalog()!!.etag)

        assertTrue(content.refreshCountry("TR").isSuccess)
        assertEquals("Турция", content.cachedCountry("TR")!!.nameRu)
        // A code the backend does not know makes the refresh fail instead of caching anything.
        assertTrue(content.refreshCountry("XX").isFailure)
        assertTrue(api.cities("TR").isNotEmpty())
        assertEquals("city", api.search("Стамбул").first().type)
        assertTrue(api.rates().rubPer.getValue("TRY") > 0)
        assertTrue(api.partners().isNotEmpty())

        // With the backend gone, the refresh fails, but the cached catalog and its ETag stay
        // unchanged and are still emitted.
        backend.close()
        assertTrue(content.refreshCatalog().isFailure)
        assertEquals(etag, db.cacheDao().getCatalog()!!.etag)
        assertEquals(catalog.data, content.observeCatalog().first()!!.data)
    }

    @Test fun signInSyncsFavoritesAndSendsReports() = runBlocking {
        // An input that is not an email address is rejected with HTTP 400.
        assertEquals(400, (auth.requestCode("не-почта").exceptionOrNull() as ApiException).httpCode)
        // The address is padded with spaces on both sides, and the request still succeeds.
        assertTrue(auth.requestCode(" user@example.com ").isSuccess)
        // A wrong code fails with 401; the right code comes from the stub's backend.codeFor.
        assertEquals(401, (auth.verify("user@example.com", "000").exceptionOrNull() as ApiException).httpCode)
        val session = auth.verify("user@example.com", backend.codeFor("user@example.com")!!).getOrThrow()
        assertEquals(session.token, auth.currentToken())

        // the server already keeps GE for this account; TR is a local favorite
        api.putFavorites(session.token, listOf("GE"))
        // The local favorite is stored with the value 1L. After login, syncAfterLogin must send
        // the union of server and local favorites to the server and keep it locally.
        db.favoritesDao().add(FavoriteEntity("TR", 1L))
        val favorites = FavoritesRepository(db.favoritesDao(), ContentRepository(api, db.cacheDao(), json), auth, api, PhotoPrefetcher(ctx))
        assertTrue(favorites.syncAfterLogin().isSuccess)
        assertEquals(setOf("GE", "TR"), api.getFavorites(session.token).toSet())
        assertEquals(setOf("GE", "TR"), favorites.observeCodes().first().toSet())

        val reports = ReportsRepository(api, prefs, auth)
        // The text is sent with extra spaces and read back trimmed; observeSent then reports that
        // a report for GE was sent.
        assertTrue(reports.send("GE", "2026-10", "  Тёплый октябрь  ", listOf("море")).isSuccess)
        assertEquals("Тёплый октябрь", reports.observe("GE").first().single().text)
        assertTrue(reports.observeSent("GE").first())
    }

    @Test fun weatherComesFromTheBackend() = runBlocking {
        // The weather stub is started on the port from MET_NO_URL so that api.weather reaches it;
        // use closes it at the end of the block.
        MetNoStub(java.net.URI(ru.sollano.app.BuildConfig.MET_NO_URL).port).use {
            val w = api.weather(41.01, 28.98)
            assertEquals("MET Norway", w.source)
            assertTrue(w.time.isNotEmpty())
        }
    }
}
