/*
 * Splits a symbol into a base condition and a suffix, read separately for sky and daylight.
 */
package ru.sollano.app.domain.model

import kotlin.Pair

/** Maps a weather symbol code to a Sky and whether it's day. */
object WeatherSymbols {
    fun parse(symbol: String): Pair<Sky, Boolean> {
        // Only the _night and _polartwilight suffixes mean night; a symbol with no suffix counts
        // as day.
        val isDay = !symbol.endsWith("_night") && !symbol.endsWith("_polartwilight")
        val base = symbol.substringBefore('_')
        // First match wins, so "rainshowersandthunder" gives THUNDER; unrecognised bases fall back
        // to CLOUDY.
        val sky = when {
            base.contains("thunder") -> Sky.THUNDER
            base.contains("sleet") -> Sky.SLEET
            base.contains("snow") -> Sky.SNOW
            base.contains("rain") -> Sky.RAIN
            base == "fog" -> Sky.FOG
            base == "cloudy" -> Sky.CLOUDY
            base == "partlycloudy" || base == "fair" -> Sky.PARTLY_CLOUDY
            base == "clearsky" -> Sky.CLEAR
            else -> Sky.CLOUDY
        }
        return sky to isDay
    }
}
