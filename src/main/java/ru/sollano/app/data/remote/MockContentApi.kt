/*
 * Serves the ContentApi contract from files bundled in the app's assets, decoding them with the
 * injected Json, while weather calls go straight to MetNoWeather. Most calls first suspend for
 * networkDelayMs via simulateNetwork, then read an asset on the IO dispatcher and decode it on
 * Default. Submitted reports, favorites and the parsed search index live only in this instance's
 * memory. countries and country return quoted hexadecimal tags built from hash codes, so a caller
 * that sends back a previous tag gets NotModified.
 */
package ru.sollano.app.data.remote

import android.content.Context
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import ru.sollano.app.domain.SearchRanker
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.PartnerLink
import ru.sollano.app.domain.model.Rates
import ru.sollano.app.domain.model.ReportRequest
import ru.sollano.app.domain.model.SearchHit
import ru.sollano.app.domain.model.TravelReport

/**
 * Оффлайн‑реализация ContentApi для демо: отдаёт упакованные в assets данные —
 * страны из mock/, общий search_index.json, partners.json и rates.json.
 * Погоду получает через MetNoWeather, отчёты и избранное хранит в памяти
 * процесса.
 */
class MockContentApi(
    private val context: Context,
    private val json: Json,
    private val weather: MetNoWeather,
    private val networkDelayMs: Long = 300,
) : ContentApi {

    // Поисковый индекс: читается и парсится при первом поиске.
    @Volatile
    private var index: List<SearchHit>? = null
    /**
     * Each submitted report is stored with its country code, in submission order.
     */
    private val sentReports = CopyOnWriteArrayList<Pair<String, TravelReport>>()
    // Per-token favorites, kept in memory for the process lifetime only.
    private val favoritesByUser = mutableMapOf<String, List<String>>()

    override suspend fun weather(lat: Double, lon: Double): CurrentWeather =
        weather.current(lat, lon)

    override suspend fun reports(code: String): List<TravelReport> {
        simulateNetwork()
        // Reversing puts the newest first: reports sent for AA, BB, AA come back as the second AA
        // report, then the first.
        return sentReports.filter { it.first == code }.map { it.second }.reversed()
    }

    override suspend fun sendReport(request: ReportRequest, token: String?) {
        simulateNetwork()
        // The id is the list size before adding plus one, so the first report gets 1 and the
        // second gets 2.
        sentReports.add(request.countryCode to TravelReport(
            id = sentReports.size + 1L,
            month = request.month,
            text = request.text,
            tags = request.tags,
        ))
    }

    override suspend fun partners(): List<PartnerLink> {
        simulateNetwork()
        return json.decodeFromString(readAsset("partners.json"))
    }

    override suspend fun cities(code: String): List<City> {
        simulateNetwork()
        return withContext(Dispatchers.Default) {
            // The whole country file is decoded and only its cities are returned. A missing code
            // surfaces as the IOException from readAsset, not as the 404 that country() produces.
            json.decodeFromString<Country>(readAsset("mock/$code.json")).cities
        }
    }

    override suspend fun search(query: String): List<SearchHit> {
        simulateNetwork()
        // index лениво — первый search открывает и парсит search_index.json.
        val all = index ?: withContext(Dispatchers.Default) {
            json.decodeFromString<List<SearchHit>>(readAsset("search_index.json"))
        }.also { index = it }
        // Ранжирование результатов выполняет SearchRanker.
        return withContext(Dispatchers.Default) {
            // The order of hits is decided by SearchRanker over the whole index, not by this
            // class.
            SearchRanker.rank(all, query)
        }
    }

    override suspend fun rates(): Rates {
        simulateNetwork()
        return json.decodeFromString(readAsset("rates.json"))
    }

    private suspend fun simulateNetwork() {
        withContext(Dispatchers.IO) {
            // delay suspends without blocking a thread, so the wait holds no thread in the pool.
            delay(networkDelayMs)
        }
    }

    private suspend fun readAsset(path: String): String = withContext(Dispatchers.IO) {
        // use closes the reader even when reading fails. A missing path throws IOException from
        // open.
        context.assets.open(path).bufferedReader().use { it.readText() }
    }

    // Список mock/*.json вычисляется через AssetManager.list().
    private suspend fun allCountries(): List<Country> {
        val names = withContext(Dispatchers.IO) { context.assets.list(DIR).orEmpty() }
            .filter { it.endsWith(".json") }
        // An empty or missing mock directory becomes an error rather than an empty country list.
        if (names.isEmpty()) throw IOException("Мок-данные недоступны в этой сборке")
        return withContext(Dispatchers.Default) {
            // Every listed file is decoded as a Country, so one malformed file fails the whole
            // call.
            names.map { json.decodeFromString(readAsset("$DIR/$it")) }
        }
    }

    // ── кэшированные методы: фингерпринт = хэш полезной нагрузки ──────────
    override suspend fun countries(etag: String?): Fetched<List<CountrySummary>> {
        simulateNetwork()
        val (items, tag) = withContext(Dispatchers.Default) {
            // Sorting by nameRu before hashing keeps the tag independent of the order in which
            // AssetManager lists files.
            val sorted = allCountries().map { it.toSummary() }.sortedBy { it.nameRu }
            // The tag is the list's hash code in hex, wrapped in double quotes. For example, a
            // hash of 255 gives "ff" in quotes.
            sorted to "\"${sorted.hashCode().toString(16)}\""
        }
        // The computed tag is never null, so a null etag always yields Changed.
        return if (etag == tag) Fetched.NotModified else Fetched.Changed(items, tag)
    }

    override suspend fun country(code: String, etag: String?): Fetched<Country> {
        simulateNetwork()
        // Отсутствующий mock-файл страны превращаем в ApiException с кодом 404.
        val fileText = try {
            readAsset("$DIR/$code.json")
        } catch (e: IOException) {
            throw ApiException("Страна $code не найдена", 404)
        }
        // The raw file text is hashed before parsing, so a matching tag skips decoding entirely.
        val tag = "\"${fileText.hashCode().toString(16)}\""
        if (etag == tag) return Fetched.NotModified
        val item = withContext(Dispatchers.Default) { json.decodeFromString<Country>(fileText) }
        return Fetched.Changed(item, tag)
    }

    override suspend fun sendFeedback(request: FeedbackRequest, token: String?) {
        simulateNetwork()
        // Mock ignores the request.
    }

    override suspend fun requestLoginCode(email: String) {
        simulateNetwork()
        // Offline demo: no real email, no validation on shape beyond the
        // simplest sanity check.
        if ('@' !in email) throw ApiException("Некорректный e-mail", 400)
    }

    override suspend fun verifyLoginCode(email: String, code: String): AuthResponse {
        simulateNetwork()
        // Any email is accepted, and only MOCK_CODE passes.
        if (code != MOCK_CODE) throw ApiException("Неверный код", 401)
        // Both values derive from the email alone, so the same email gets the same token again.
        // Favorites keyed by that token therefore persist across logins within the process.
        return AuthResponse(token = "mock-token-$email",
                            userId = "mock-${email.hashCode()}",
                            email = email)
    }

    /**
     * An unknown token yields an empty list, with no simulated delay.
     */
    override suspend fun getFavorites(token: String): List<String> =
        favoritesByUser[token] ?: emptyList()

    override suspend fun putFavorites(token: String, codes: List<String>) {
        // Replaces the token's whole list rather than merging with it.
        favoritesByUser[token] = codes
    }

    companion object {
        private const val DIR = "mock"
        // Один универсальный «успешный» код для оффлайн-демо.
        const val MOCK_CODE = "1234"
    }
}
