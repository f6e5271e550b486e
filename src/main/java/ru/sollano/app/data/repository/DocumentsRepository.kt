/*
 * Keeps travel documents encrypted on the device: each body goes to its own file named by the
 * document id, and a JSON list of document metadata, also encrypted, forms the index. All disk
 * work runs on the IO dispatcher. Index edits hold the mutex, read the list through current(),
 * which loads the index on first use, and hand the new list to save(). save() rewrites the whole
 * index and then publishes the list to docs.
 */
package ru.sollano.app.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Хранение документов путешествия, всё зашифровано на устройстве. Индекс в `index.bin`,
 * тела — `<id>` рядом. Реактивный список — [docs] (null, пока индекс не загружен).
 */
@Singleton
class DocumentsRepository(private val dir: File, private val crypto: DocCrypto) {

    /**
     * Document bodies go under filesDir, and the keystore file goes under noBackupFilesDir.
     */
    @Inject constructor(@ApplicationContext context: Context) :
        this(File(context.filesDir, "documents"), KeystoreCrypto(File(context.noBackupFilesDir, "documents.p12")))

    private val json = Json { ignoreUnknownKeys = true }
    private val index get() = File(dir, "index.bin")
    private val _docs = MutableStateFlow<List<TravelDocument>?>(null)
    val docs: StateFlow<List<TravelDocument>?> = _docs.asStateFlow()
    // One index edit at a time, so concurrent edits don't overwrite each other's list.
    private val edits = Mutex()

    // Нечитаемый или отсутствующий индекс даёт пустой список
    suspend fun load() = withContext(Dispatchers.IO) {
        _docs.value = runCatching { json.decodeFromString(ListSerializer(TravelDocument.serializer()), crypto.decrypt(index.readBytes()).decodeToString()) }
            .getOrDefault(emptyList())
    }

    suspend fun add(title: String, mime: String, bytes: ByteArray): TravelDocument = withContext(Dispatchers.IO) {
        dir.mkdirs()
        // A blank title becomes the default title, and size records the plaintext length.
        val doc = TravelDocument(UUID.randomUUID().toString(), title.ifBlank { "Документ" }, mime, System.currentTimeMillis(), bytes.size)
        File(dir, doc.id).writeBytes(crypto.encrypt(bytes))
        // The body is written first, so a failed body write throws before the index changes.
        edits.withLock { save(current() + doc) }
        doc
    }

    suspend fun read(doc: TravelDocument): ByteArray = withContext(Dispatchers.IO) {
        crypto.decrypt(File(dir, doc.id).readBytes())
    }

    suspend fun rename(id: String, title: String) = withContext(Dispatchers.IO) {
        // An unknown id leaves the list as it is, but the index is still rewritten.
        edits.withLock { save(current().map { if (it.id == id) it.copy(title = title) else it }) }
    }

    suspend fun delete(id: String) = withContext(Dispatchers.IO) {
        // The boolean result of delete() is ignored, and the index entry is removed either way.
        File(dir, id).delete()
        edits.withLock { save(current().filterNot { it.id == id }) }
    }

    /**
     * load() does not take the mutex, so calling it here, under the lock, cannot deadlock.
     */
    private suspend fun current(): List<TravelDocument> = _docs.value ?: run { load(); _docs.value.orEmpty() }

    /**
     * The list is published only after the write succeeds, so docs keeps the old list if
     * encryption or the write throws.
     */
    private fun save(list: List<TravelDocument>) {
        dir.mkdirs()
        index.writeBytes(crypto.encrypt(json.encodeToString(ListSerializer(TravelDocument.serializer()), list).encodeToByteArray()))
        _docs.value = list
    }
}
