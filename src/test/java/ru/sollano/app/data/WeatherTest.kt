/*
 * Exercises the MET Norway weather path in two ways. The first builds the service from the app's
 * Hilt graph against a local stub server, which listens on the port taken from the configured
 * MET_NO_URL. The second builds MetNoWeather directly to check its JSON parser and its HTTP error
 * mapping. The graph test shows that a second lookup for a nearby point needs no second request.
 * It also shows that, once the stub is closed, an uncached point yields a failed Result rather
 * than throwing.
 */
package ru.sollano.app.data

import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sollano.app.BuildConfig
import ru.sollano.app.data.remote.ApiException
import ru.sollano.app.data.remote.MetNoWeather
import ru.sollano.app.domain.model.GeoPoint
import ru.sollano.app.domain.model.Sky
import ru.sollano.app.work.WorkerDeps
import stubs.MetNoStub

/** J36: current weather in the MET Norway format, through the app's own graph (mock mode). */
@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    /**
     * The stub has to listen where BuildConfig sends the client, so its port is read from that URL
     * instead of being fixed here.
     */
    private val port = java.net.URI(BuildConfig.MET_NO_URL).port

    @Test fun currentWeatherIsFetchedOnceAndCached() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The weather object comes from the application's own graph, so these checks cover the
        // production wiring and its caching, not a hand-built instance.
        val weather = EntryPointAccessors.fromApplication(app, WorkerDeps::class.java).weather()
        MetNoStub(port).use { stub ->
            val w = weather.current(GeoPoint(41.01, 28.98)).getOrThrow()
            assertTrue(w.tempC in -40.0..50.0 && w.humidity != null && w.time.isNotEmpty())
            // These coordinates are about 0.002 degrees from the first point. An equal result
            // together with a request count of one shows the second call was served without
            // touching the network.
            assertEquals(w, weather.current(GeoPoint(41.012, 28.978)).getOrThrow())
            assertEquals(1, stub.requests)
        }
        // This runs after use has closed the stub, so the fetch cannot succeed; the point is that
        // current reports this as a failed Result instead of throwing.
        assertTrue(weather.current(GeoPoint(55.75, 37.62)).isFailure)
    }

    @Test fun parserReadsNamesAndFallsBack() = runBlocking {
        val met = MetNoWeather(OkHttpClient(), Json, "test")
        // The parser reads the instant details and the next_6_hours symbol code of the timeseries
        // entry. The code lightsnow_night becomes Sky.SNOW with isDay false, and wind speed is
        // null because it is absent from the details.
        val w = met.parse("""{"properties":{"timeseries":[{"time":"2026-12-16T10:00:00Z","data":{"instant":{"details":
            {"air_temperature":-3.5,"relative_humidity":80.0}},"next_6_hours":{"summary":{"symbol_code":"lightsnow_night"}}}}]}}""")
        assertEquals(listOf(-3.5, 80.0, null), listOf(w.tempC, w.humidity, w.windMs))
        assertEquals(Sky.SNOW to false, w.sky to w.isDay)
        // With no next_6_hours summary the sky falls back to CLOUDY, and an integer
        // air_temperature is still accepted.
        val noSummary = met.parse("""{"properties":{"timeseries":[{"time":"t","data":{"instant":{"details":{"air_temperature":1}}}}]}}""")
        assertEquals(Sky.CLOUDY, noSummary.sky)
        MetNoStub(port).use {
            // Latitude 91 lies outside the valid range. Unlike the graph call, met.current throws
            // here, and the error carries the HTTP status as an ApiException with httpCode 400.
            val e = runCatching { met.current(91.0, 0.0) }.exceptionOrNull()
            assertTrue(e is ApiException && e.httpCode == 400)
        }
    }
}
