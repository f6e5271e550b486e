/*
 * Fetches current weather from the content API and caches each success per rounded-coordinate key,
 * reusing it while younger than TTL_MS; failures are returned uncached.
 */
package ru.sollano.app.data.repository

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.GeoPoint

/**
 * Погода с бэка с кэшем на TTL_MS (30 минут) по координатам,
 * округлённым до двух знаков.
 */
@Singleton
class WeatherRepository @Inject constructor(
    private val api: ContentApi,
) {
    private val cache = ConcurrentHashMap<String, Entry>()

    suspend fun current(point: GeoPoint, now: Long = System.currentTimeMillis()): Result<CurrentWeather> {
        // Locale.US keeps a dot separator; e.g. 55.7558, 37.6173 gives key "55.76,37.62", so
        // nearby points share one entry.
        val key = "%.2f,%.2f".format(Locale.US, point.lat, point.lon)
        cache[key]?.let { entry ->
            if (now - entry.at < TTL_MS) return Result.success(entry.weather)
        }
        // Errors come back wrapped, not thrown, leaving any expired entry in place.
        return runCatching { api.weather(point.lat, point.lon) }.onSuccess {
            cache[key] = Entry(it, now)
        }
    }

    private data class Entry(val weather: CurrentWeather, val at: Long)

    companion object {
        const val TTL_MS = 30 * 60 * 1000L
    }
}
