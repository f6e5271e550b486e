/*
 * Checks CurrencyConverter. It converts amounts to and from roubles using Rates.rubPer, which
 * gives roubles per unit of a currency, and formats amounts for display.
 */
package ru.sollano.app.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.sollano.app.domain.model.Rates

class CurrencyConverterTest {
    private val rates = Rates("2026-06-01", rubPer = mapOf("USD" to 90.0, "XXX" to 0.0))

    @Test fun `converts both ways through the rouble rate`() {
        // 10 USD × 90 gives 900 roubles, and 900 ÷ 90 gives back 10 USD.
        assertEquals(900.0, CurrencyConverter.toRub(10.0, "USD", rates)!!, 1e-9)
        assertEquals(10.0, CurrencyConverter.fromRub(900.0, "USD", rates)!!, 1e-9)
    }

    @Test fun `unknown code gives null and a zero rate is never divided by`() {
        assertNull(CurrencyConverter.toRub(1.0, "EUR", rates))
        assertNull(CurrencyConverter.fromRub(1.0, "EUR", rates))
        // fromRub would have to divide by the zero rate, so it returns null. toRub only
        // multiplies, so it returns 0.
        assertNull(CurrencyConverter.fromRub(100.0, "XXX", rates))
        assertEquals(0.0, CurrencyConverter.toRub(5.0, "XXX", rates)!!, 0.0)
    }

    @Test fun `format rounds with no-break group spaces from 100 up and keeps two decimals below`() {
        // 1234.5 rounds to 1235, and thousands are separated with U+00A0 no-break spaces.
        assertEquals("1\u00A0235", CurrencyConverter.format(1234.5))
        assertEquals("1\u00A0234\u00A0567", CurrencyConverter.format(1234567.0))
        assertEquals("100", CurrencyConverter.format(100.0))
        // Below 100 the amount keeps two decimals and uses a comma as the decimal separator.
        assertEquals("99,90", CurrencyConverter.format(99.9))
        assertEquals("12,50", CurrencyConverter.format(12.5))
    }
}
