/*
 * Checks WeatherSymbols.parse, which splits a symbol into a sky kind and a day flag. A night or
 * polar twilight suffix clears the flag, while a day suffix or no suffix sets it.
 */
package ru.sollano.app.domain.model

import org.junit.Assert.assertEquals
import org.junit.Test

class WeatherSymbolsTest {
    @Test fun `maps a symbol to sky and day flag`() {
        assertEquals(Sky.CLEAR to true, WeatherSymbols.parse("clearsky_day"))
        assertEquals(Sky.PARTLY_CLOUDY to false, WeatherSymbols.parse("fair_night"))
        assertEquals(Sky.PARTLY_CLOUDY to false, WeatherSymbols.parse("partlycloudy_polartwilight"))
        assertEquals(Sky.RAIN to true, WeatherSymbols.parse("lightrainshowers_day"))
        assertEquals(Sky.SNOW to false, WeatherSymbols.parse("heavysnow_night"))
        assertEquals(Sky.FOG to true, WeatherSymbols.parse("fog"))
        assertEquals(Sky.CLOUDY to true, WeatherSymbols.parse("cloudy"))
    }

    @Test fun `checks run thunder, sleet, snow, rain in order and unknown bases are cloudy`() {
        assertEquals(Sky.THUNDER, WeatherSymbols.parse("heavyrainandthunder_night").first)
        assertEquals(Sky.THUNDER, WeatherSymbols.parse("lightsleetshowersandthunder_day").first)
        assertEquals(Sky.SLEET, WeatherSymbols.parse("heavysleetshowers_day").first)
        // Snow is checked before rain, so a base that names both maps to SNOW.
        assertEquals(Sky.SNOW, WeatherSymbols.parse("snowandrain").first)
        assertEquals(Sky.CLOUDY to true, WeatherSymbols.parse("volcanicash_day"))
        // Unknown and empty bases both fall back to CLOUDY with the day flag set.
        assertEquals(Sky.CLOUDY to true, WeatherSymbols.parse(""))
    }
}
