// Stand-in for the Content API backend that API_BASE_URL points at (no such server can be had here).
// A small HTTP server on this machine serving every ContentService route from the data the mock uses
// (src/main/assets): ETag/304 on countries, e-mail codes, Bearer tokens, per-token favorites,
// reports, feedback and search. Weather is read from the MET Norway stand-in and converted.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import ru.sollano.app.data.remote.AuthResponse
import ru.sollano.app.data.remote.CodeRequest
import ru.sollano.app.data.remote.FavoritesBody
import ru.sollano.app.data.remote.FeedbackRequest
import ru.sollano.app.data.remote.MetNoWeather
import ru.sollano.app.data.remote.VerifyRequest
import ru.sollano.app.domain.SearchRanker
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.ReportRequest
import ru.sollano.app.domain.model.SearchHit
import ru.sollano.app.domain.model.TravelReport

class ContentBackend(private val assets: File = File("src/main/assets"), port: Int = 0) : AutoCloseable {
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val codes = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, String>()
    private val favorites = ConcurrentHashMap<String, List<String>>()
    private val reports = CopyOnWriteArrayList<Pair<String, TravelReport>>()
    val feedback = CopyOnWriteArrayList<Pair<FeedbackRequest, String?>>()
    private val weather = MetNoWeather(OkHttpClient(), json, "content-backend-stub")

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The code "sent" to this address, as the user would read it from the letter. */
    fun codeFor(email: String): String? = codes[email]

    init {
        server.createContext("/") { ex -> runCatching { route(ex) }.onFailure { send(ex, 500, "\"${it.message}\"") } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/').split('/')
        val params = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        when {
            ex.requestMethod == "GET" && path == listOf("countries") -> {
                val list = countries().map { it.toSummary() }.sortedBy { it.nameRu }
                conditional(ex, json.encodeToString(list))
            }
            ex.requestMethod == "GET" && path.size == 2 && path[0] == "countries" ->
                file("mock/${path[1]}.json")?.let { conditional(ex, it) } ?: send(ex, 404, "\"not found\"")
            ex.requestMethod == "GET" && path.size == 3 && path[2] == "cities" ->
                file("mock/${path[1]}.json")?.let { send(ex, 200, json.encodeToString(json.decodeFromString<Country>(it).cities)) }
                    ?: send(ex, 404, "\"not found\"")
            ex.requestMethod == "GET" && path.size == 3 && path[2] == "reports" ->
                send(ex, 200, json.encodeToString(reports.filter { it.first == path[1] }.map { it.second }.reversed()))
            ex.requestMethod == "POST" && path == listOf("reports") -> {
                val report = json.decodeFromString<ReportRequest>(body(ex))
                reports += report.countryCode to TravelReport(reports.size + 1L, report.month, report.text, report.tags)
                send(ex, 200, "{}")
            }
            ex.requestMethod == "POST" && path == listOf("feedback") -> {
                feedback += json.decodeFromString<FeedbackRequest>(body(ex)) to token
                send(ex, 200, "{}")
            }
            ex.requestMethod == "GET" && path == listOf("partners") -> send(ex, 200, file("partners.json")!!)
            ex.requestMethod == "GET" && path == listOf("rates") -> send(ex, 200, file("rates.json")!!)
            ex.requestMethod == "GET" && path == listOf("search") -> {
                val all = json.decodeFromString<List<SearchHit>>(file("search_index.json")!!)
                send(ex, 200, json.encodeToString(SearchRanker.rank(all, params["q"].orEmpty())))
            }
            ex.requestMethod == "GET" && path == listOf("weather") -> {
                val current = runBlocking { weather.current(params.getValue("lat").toDouble(), params.getValue("lon").toDouble()) }
                send(ex, 200, json.encodeToString(current))
            }
            ex.requestMethod == "POST" && path == listOf("auth", "request-code") -> {
                val email = json.decodeFromString<CodeRequest>(body(ex)).email
                if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return send(ex, 400, "\"bad e-mail\"")
                codes[email] = Random.nextInt(100000, 1000000).toString()
                send(ex, 200, "{}")
            }
            ex.requestMethod == "POST" && path == listOf("auth", "verify") -> {
                val request = json.decodeFromString<VerifyRequest>(body(ex))
                if (codes[request.email] == null || codes[request.email] != request.code) return send(ex, 401, "\"wrong code\"")
                codes.remove(request.email)
                val sessionToken = java.util.UUID.randomUUID().toString()
                sessions[sessionToken] = request.email
                send(ex, 200, json.encodeToString(AuthResponse(sessionToken, "user-${request.email.hashCode()}", request.email)))
            }
            path == listOf("me", "favorites") -> {
                val user = token?.let { sessions[it] } ?: return send(ex, 401, "\"unauthorized\"")
                if (ex.requestMethod == "PUT") {
                    favorites[user] = json.decodeFromString<FavoritesBody>(body(ex)).codes
                    send(ex, 200, "{}")
                } else send(ex, 200, json.encodeToString(FavoritesBody(favorites[user].orEmpty())))
            }
            else -> send(ex, 404, "\"no route\"")
        }
    }

    private fun countries() = File(assets, "mock").listFiles { f -> f.name.endsWith(".json") }.orEmpty()
        .map { json.decodeFromString<Country>(it.readText()) }

    private fun file(path: String): String? = File(assets, path).takeIf { it.isFile }?.readText()

    private fun body(ex: HttpExchange) = ex.requestBody.readBytes().decodeToString()

    /** ETag is a hash of the payload; a matching If-None-Match gets 304 with no body. */
    private fun conditional(ex: HttpExchange, payload: String) {
        val tag = "\"" + payload.hashCode().toUInt().toString(16) + "\""
        ex.responseHeaders.add("ETag", tag)
        if (ex.requestHeaders.getFirst("If-None-Match") == tag) {
            ex.sendResponseHeaders(304, -1); ex.close()
        } else send(ex, 200, payload)
    }

    private fun send(ex: HttpExchange, status: Int, payload: String) {
        val bytes = payload.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
