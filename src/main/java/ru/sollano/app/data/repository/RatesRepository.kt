/*
 * Returns rates from the in-memory copy, else from the network, saving them to a JSON file, else
 * from that file. Each failure falls through to the next source, and null means all three failed.
 */
package ru.sollano.app.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.domain.model.Rates

/** Курсы: кэш в памяти → сеть → файл. Может вернуть старые данные или null. */
@Singleton
class RatesRepository @Inject constructor(
    private val api: ContentApi,
    @ApplicationContext private val context: Context,
) {
    /**
     * Once set, it is never cleared, so the network is not asked again for the life of this
     * instance.
     */
    @Volatile private var memory: Rates? = null
    private val file get() = File(context.filesDir, "rates.json")
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun rates(): Rates? {
        memory?.let { return it }
        runCatching { api.rates() }.getOrNull()?.let {
            memory = it
            // A failed file write is ignored; the fresh rates are still returned.
            runCatching { file.writeText(json.encodeToString(Rates.serializer(), it)) }
            return it
        }
        // A value read from the file also fills memory, so later calls return it without retrying
        // the network.
        return runCatching { json.decodeFromString(Rates.serializer(), file.readText()) }
            .getOrNull()?.also { memory = it }
    }
}
