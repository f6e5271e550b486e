/*
 * Fetches the current weather for a coordinate from the endpoint configured in BuildConfig.
 * current builds the query URL, runs a blocking OkHttp call on the IO dispatcher and passes the
 * response body to parse. parse reads only the first timeseries entry into a CurrentWeather and
 * can also be called directly on a stored body.
 */
package ru.sollano.app.data.remote

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.sollano.app.BuildConfig
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.WeatherSymbols

class MetNoWeather(
    private val client: OkHttpClient,
    private val json: Json,
    private val userAgent: String,
) {
    suspend fun current(lat: Double, lon: Double): CurrentWeather = withContext(Dispatchers.IO) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; three
        // decimals turn 55.75583 into 55.756.
        val url = BuildConfig.MET_NO_URL + "?" +
            Locale.US.let { locale -> "lat=" + "%.3f".format(locale, lat) + "&lon=" + "%.3f".format(locale, lon) }
        val request = Request.Builder().url(url).header("User-Agent", userAgent).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException("Погода: HTTP ${response.code}", response.code)
            parse(response.body!!.string())
        }
    }

    fun parse(body: String): CurrentWeather {
        // A missing key or an empty timeseries throws here rather than yielding partial weather.
        val root = json.parseToJsonElement(body).jsonObject["properties"]!!.jsonObject
        val first = root["timeseries"]!!.jsonArray[0].jsonObject
        val data = first["data"]!!.jsonObject
        val details = data["instant"]!!.jsonObject["details"]!!.jsonObject
        // The next-hour summary is preferred, then the six-hour one; with neither, the symbol
        // defaults to "cloudy".
        val upcoming = data["next_1_hours"] ?: data["next_6_hours"]
        val symbol = upcoming?.jsonObject?.get("summary")?.jsonObject
            ?.get("symbol_code")?.jsonPrimitive?.content ?: "cloudy"
        val parsed = WeatherSymbols.parse(symbol)
        return CurrentWeather(
            tempC = details.num("air_temperature")!!,
            sky = parsed.first,
            isDay = parsed.second,
            windMs = details.num("wind_speed"),
            humidity = details.num("relative_humidity"),
            time = first["time"]!!.jsonPrimitive.content,
        )
    }

    /**
     * Null when the key is absent or its value is not numeric.
     */
    private fun JsonObject.num(key: String): Double? = this[key]?.jsonPrimitive?.doubleOrNull
}
