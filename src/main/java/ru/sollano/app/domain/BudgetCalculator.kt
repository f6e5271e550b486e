package ru.sollano.app.domain

import ru.sollano.app.domain.model.BudgetLevel
import ru.sollano.app.domain.model.TripBudgetData

/**
 * Чистый, детерминированный калькулятор бюджета поездки — без Android,
 * без зависимостей.
 *
 * Логика (все множители кламплены, чтобы не дать бессмысленный результат):
 *  - дней:      [1..MAX_DAYS]
 *  - путешеств: [1..MAX_TRAVELERS]
 *  - жильё:     (ночи = дни − 1, не меньше 1; номера = ⌈путешественники/2⌉) × цена/ночь
 *  - еда/транспорт/активности: дни × путешественники × ставка/день
 *  - перелёты:  путешественники × туда-обратно (если includeFlights)
 *  - виза:      путешественники × пошлина
 *  - страховка: путешественники × дни × ставка/день
 */
object BudgetCalculator {

    const val MAX_DAYS = 365
    const val MAX_TRAVELERS = 10

    fun calculate(data: TripBudgetData, input: BudgetInput): BudgetResult {
        // Converted to Long so every price product below is computed as Long.
        val days = input.days.coerceIn(1, MAX_DAYS).toLong()
        val people = input.travelers.coerceIn(1, MAX_TRAVELERS).toLong()
        // A one-day trip still pays one night: 1 day → 1 night, 5 days → 4.
        val nights = (days - 1).coerceAtLeast(1)
        // Two travelers per room, rounded up: 3 people → (3+1)/2 = 2 rooms.
        val rooms = ((people + 1) / 2)
        val level = input.level

        // Non-positive lines, such as skipped flights or zero visa fees, are dropped; the
        // remaining lines keep this insertion order.
        val lines = linkedMapOf(
            BudgetItem.HOUSING to data.housingPerNight[level] * nights * rooms,
            BudgetItem.FOOD to data.foodPerDay[level] * days * people,
            BudgetItem.TRANSPORT to data.transportPerDay[level] * days * people,
            BudgetItem.ACTIVITIES to data.activitiesPerDay[level] * days * people,
            BudgetItem.FLIGHTS to if (input.includeFlights) data.flightRoundTrip * people else 0L,
            BudgetItem.VISA to data.visaFee * people,
            BudgetItem.INSURANCE to data.insurancePerDay * days * people,
        ).filterValues { it > 0 }

        return BudgetResult(lines)
    }
}
