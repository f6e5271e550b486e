// Stand-in for the MET Norway locationforecast endpoint (BuildConfig.MET_NO_URL), which this machine
// cannot reach. Answers /weatherapi/locationforecast/2.0/compact?lat=&lon= in the compact format,
// computing the current values from the point and the time of year.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.ZonedDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.math.cos

class MetNoStub(port: Int) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    var requests = 0
        private set

    init {
        // Request headers are ignored here, while the real service refuses requests that lack an
        // identifying User-Agent.
        server.createContext("/weatherapi/locationforecast/2.0/compact") { ex ->
            requests++
            val params = ex.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            val lat = params["lat"]?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
            val lon = params["lon"]?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
            val (status, body) = if (lat == null || lon == null) 400 to "{}" else 200 to forecast(lat, lon)
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun forecast(lat: Double, lon: Double): String {
        val now = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS)
        // Warmest in July in the north, in January in the south; colder towards the poles.
        val season = cos(Math.toRadians((now.dayOfYear - 196) * 360.0 / 365)) * if (lat >= 0) 1 else -1
        val temp = 28 - abs(lat) * 0.45 + season * 10
        val humidity = 55 + (abs(lon) % 30)
        val localHour = (now.hour + lon / 15 + 24) % 24
        val symbol = when {
            temp < 0 && humidity > 70 -> "snow"
            humidity > 80 -> "rain"
            humidity > 65 -> "partlycloudy_" + (if (localHour in 6.0..20.0) "day" else "night")
            else -> "clearsky_" + (if (localHour in 6.0..20.0) "day" else "night")
        }
        // Builds a single timeseries entry from lat, lon and the clock, while the real endpoint
        // returns many forecast entries plus geometry and meta.
        return """{"type":"Feature","properties":{"timeseries":[{"time":"$now",""" +
            """"data":{"instant":{"details":{"air_temperature":${"%.1f".format(java.util.Locale.US, temp)},""" +
            """"wind_speed":${"%.1f".format(java.util.Locale.US, 2 + abs(lat) % 6)},"relative_humidity":${"%.1f".format(java.util.Locale.US, humidity)}}},""" +
            """"next_1_hours":{"summary":{"symbol_code":"$symbol"}}}}]}}"""
    }
}
