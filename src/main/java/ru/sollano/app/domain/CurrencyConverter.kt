package ru.sollano.app.domain

import java.util.Locale
import kotlin.math.roundToLong
import ru.sollano.app.domain.model.Rates

object CurrencyConverter {

    /** сколько рублей стоит amount в валюте code */
    fun toRub(amount: Double, code: String, rates: Rates): Double? =
        rates.rubPer[code]?.let { it * amount }

    /** сколько единиц валюты code на заданную сумму в рублях */
    fun fromRub(rub: Double, code: String, rates: Rates): Double? =
        rates.rubPer[code]?.takeIf { it > 0 }?.let { rub / it }

    /**
     * From 100 up, rounds with no-break group spaces, e.g. 1234.5 gives "1 235"; below that, two
     * decimals such as "12,50".
     */
    fun format(amount: Double): String =
        if (amount >= 100) String.format(Locale("ru"), "%,d", amount.roundToLong()).replace('\u202F', '\u00A0')
        else String.format(Locale("ru"), "%.2f", amount)
}
