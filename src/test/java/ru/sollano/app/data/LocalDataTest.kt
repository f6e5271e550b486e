/*
 * Checks what the app keeps on the device. Documents are written encrypted, can be read back by a
 * new repository instance, and are listed again after load. Concurrent adds to one repository all
 * end up in the index. Rates are served from the saved file when the backend is down. DataStore
 * preferences follow their defaults and update rules.
 */
package ru.sollano.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.local.StoredSession
import ru.sollano.app.data.local.dataStore
import androidx.datastore.preferences.core.edit
import ru.sollano.app.data.repository.DocumentsRepository
import ru.sollano.app.data.repository.KeystoreCrypto
import ru.sollano.app.data.repository.RatesRepository
import ru.sollano.app.di.AppModule
import stubs.ContentBackend

/** What the app keeps on the device: documents encrypted, rates saved for offline use, DataStore rules. */
@RunWith(RobolectricTestRunner::class)
class LocalDataTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Test fun documentIsStoredEncryptedAndReadBack() = runBlocking {
        val plain = "Паспорт 12 3456789".encodeToByteArray()
        val repo = DocumentsRepository(ctx)
        // A title that is blank, here a single space, is replaced by "Документ".
        val doc = repo.add(" ", "text/plain", plain)
        assertEquals("Документ", doc.title)
        // The stored file at documents/<id> must not contain the plain text, while a new
        // repository instance must still decrypt it to the original bytes.
        val stored = File(ctx.filesDir, "documents/${doc.id}").readBytes()
        assertFalse(stored.decodeToString().contains("Паспорт"))
        assertArrayEquals(plain, DocumentsRepository(ctx).read(doc))
        val reopened = DocumentsRepository(ctx).apply { load() }
        assertEquals(listOf(doc), reopened.docs.value)
        reopened.delete(doc.id)
        // After delete, a fresh load finds an empty list, not null.
        assertEquals(emptyList<Any>(), DocumentsRepository(ctx).apply { load() }.docs.value)
    }

    @Test fun concurrentAddsAllStayInTheIndex() = runBlocking {
        // Uses its own directory and keystore file, so these documents do not mix with those of
        // the test above.
        fun repo() = DocumentsRepository(File(ctx.filesDir, "race"), KeystoreCrypto(File(ctx.noBackupFilesDir, "race.p12")))
        val shared = repo()
        // Eight adds run in parallel on one instance. A fresh instance must then load exactly the
        // eight returned documents, so no index write may overwrite another.
        val added = (1..8).map { async(Dispatchers.IO) { shared.add("doc $it", "text/plain", byteArrayOf(it.toByte())) } }.awaitAll()
        assertEquals(added.toSet(), repo().apply { load() }.docs.value!!.toSet())
    }

    @Test fun ratesFallBackToTheSavedFile() = runBlocking {
        val backend = ContentBackend()
        // The first successful call saves the rates to rates.json. A second repository with the
        // backend closed must return the same value from that file.
        val online = RatesRepository(AppModule.contentApiFor(backend.url, ctx, AppModule.json()), ctx).rates()!!
        val offlineApi = AppModule.contentApiFor(backend.url, ctx, AppModule.json())
        backend.close()
        assertEquals(online, RatesRepository(offlineApi, ctx).rates())
        // With the saved file removed and no server, rates() returns null instead of throwing.
        File(ctx.filesDir, "rates.json").delete()
        assertNull(RatesRepository(offlineApi, ctx).rates())
    }

    @Test fun preferencesRules() = runBlocking {
        // The DataStore is cleared first so that the values left by other tests do not change the
        // defaults checked below.
        ctx.dataStore.edit { it.clear() } // one DataStore lives for the whole test JVM
        val prefs = Preferences(ctx)
        assertTrue(prefs.alertsEnabled.first())
        assertEquals("SYSTEM", prefs.themeMode.first())
        assertEquals(prefs.installId(), prefs.installId())
        prefs.markDownloaded("TR", 1000L)
        prefs.markDownloaded("GE", 2000L)
        prefs.markDownloaded("TR", 3000L)
        // A second markDownloaded for TR replaces its time from 1000 to 3000 and does not add a
        // second entry.
        assertEquals(mapOf("TR" to 3000L, "GE" to 2000L), prefs.downloaded.first())
        prefs.setTripDate("TR", "2027-01-10")
        prefs.setTripDate("GE", "2027-02-01")
        // A null date removes GE's trip, leaving only TR.
        prefs.setTripDate("GE", null)
        assertEquals(mapOf("TR" to "2027-01-10"), prefs.trips.first())
        prefs.setChecked("TR", "passport", true)
        prefs.setChecked("TR", "visa", true)
        // Unchecking "visa" removes it from the set instead of storing false.
        prefs.setChecked("TR", "visa", false)
        assertEquals(setOf("passport"), prefs.checkedItems("TR").first())
        prefs.saveSession(StoredSession("t", "u", "a@b.c"))
        // Saving null clears the stored session, so session emits null.
        prefs.saveSession(null)
        assertNull(prefs.session.first())
    }
}
