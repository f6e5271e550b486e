package ru.sollano.app.domain

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.GeoPoint

/**
 * Плановщик маршрута:
 *
 *  • на каждый день — не больше [PER_DAY] достопримечательностей;
 *  • города упорядочиваются «по ближайшему», начиная с первого выбранного;
 *  • при смене города в первый день нового города добавляется трансфер;
 *  • если дней меньше, чем городов, маршрут обрезается с конца;
 *  • трансфер содержит расстояние в км, часы в пути и признак самолёта.
 */
object ItineraryPlanner {
    const val PER_DAY = 4
    const val MAX_DAYS = 30

    /** Средняя скорость по дороге, км/ч; расстояние берётся по прямой с поправкой 1.3. */
    private const val ROAD_KMH = 60.0
    private const val PLANE_KM = 700      // дальше этого — показываем самолёт вместо дороги

    /** Города по умолчанию: из основных, где есть достопримечательности, примерно один на 3 дня. */
    fun defaultCities(country: Country, days: Int): List<String> {
        val withSights = country.attractions.mapNotNull { it.cityId }.toSet()
        val candidates = country.mainCities
            .filter { it.id in withSights }
            .ifEmpty { country.mainCities.take(1) }
        // ~1 город на 3 дня, но не меньше одного
        val want = maxOf(1, (days + 2) / 3)
        return candidates.take(want).map { it.id }
    }

    fun plan(country: Country, request: ItineraryRequest): List<PlanDay> {
        val days = request.days.coerceIn(1, MAX_DAYS)

        // 1. Упорядочиваем города по ближайшему, чтобы не гонять зигзагом
        //    (порядок пользователя оставляем только для первого города — с него стартуем).
        val chosen = request.cityIds
            .mapNotNull { country.city(it) }
            .distinctBy { it.id }
        if (chosen.isEmpty()) return emptyList()

        fun orderByNearest(cities: List<City>): List<City> {
            val left = cities.toMutableList()
            val out = mutableListOf(left.removeAt(0))          // старт — как выбрал пользователь
            while (left.isNotEmpty()) {
                val last = out.last()
                val next = left.minBy { km(last.location, it.location) }
                left.remove(next)
                out += next
            }
            return out
        }

        // Each city needs at least one day, so cities past `days` are dropped from the end of the
        // nearest-first order.
        val cities = orderByNearest(chosen).take(days)

        // 2. Сколько дней выделить городу: минимум по дню, остаток — пропорционально
        //    количеству достопримечательностей в городе.
        val sightsBy = country.attractions.groupBy { it.cityId }
        val weights = cities.map { sightsBy[it.id]?.size ?: 0 }
        val block = allocateDays(days, weights)

        // 3. Раскладываем по дням.
        val out = ArrayList<PlanDay>(days)
        // Null for the first city, so day 1 never has a transfer.
        var prev: City? = null
        cities.forEachIndexed { cityIndex, city ->
            val cityDays = block[cityIndex]
            val ranked = sightsBy[city.id].orEmpty().sortedByDescending { it.popularity }
            // Only the cityDays*PER_DAY most popular sights are routed, so every day stays within
            // PER_DAY.
            val inCity = route(ranked.take(cityDays * PER_DAY), city.location)
            val chunks = split(inCity, cityDays)
            repeat(cityDays) { day ->
                out += PlanDay(
                    index = out.size + 1,
                    city = city,
                    transfer = if (day == 0) prev?.let { transfer(it, city) } else null,
                    sights = chunks[day],
                )
            }
            prev = city
        }
        return out
    }

    /** Распределяем дни по городам: минимум по дню + пропорциональный остаток. */
    internal fun allocateDays(days: Int, weights: List<Int>): List<Int> {
        val base = MutableList(weights.size) { 1 }
        val extra = days - weights.size
        // Zero or fewer extra days means every city gets exactly one.
        if (extra <= 0) return base
        // A city with no sights still weighs 1, so it can win extra days. Example: days=7, weights
        // [6,2,0] give ideal [2.67,0.89,0.44], base [3,1,1], and the 2 leftover days go to indexes
        // 1 then 0, giving [4,2,1].
        val w = weights.map { it.coerceAtLeast(1).toDouble() }
        val sum = w.sum()
        val ideal = w.map { it / sum * extra }
        ideal.forEachIndexed { i, v -> base[i] += v.toInt() }
        var left = extra - ideal.sumOf { it.toInt() }
        // остаток раздаём по самой большой дробной части
        val order = ideal.indices.sortedByDescending { ideal[it] - ideal[it].toInt() }
        // left-- compares before decrementing, so exactly `left` cities get one more day, taken in
        // order of largest fractional part.
        for (i in order) { if (left-- <= 0) break; base[i]++ }
        return base
    }

    /** Достопримечательности города — жадным обходом от точки города, чтобы не ездить туда-сюда. */
    private fun route(sights: List<Attraction>, start: GeoPoint): List<Attraction> {
        val pool = sights.filter { it.location != null }.toMutableList()
        val out = ArrayList<Attraction>(pool.size)
        var at = start
        while (pool.isNotEmpty()) {
            val next = pool.minBy { km(at, it.location!!) }
            pool.remove(next)
            out += next
            at = next.location!!
        }
        // достопримечательности без координат — в конец, не выкидываем
        out += sights.filter { it.location == null }
        return out
    }

    private fun <T> split(items: List<T>, parts: Int): List<List<T>> {
        // Ceiling chunk size: 10 sights over 3 days gives [4,4,2]. Days after the sights run out
        // get empty lists.
        val size = ((items.size + parts - 1) / parts) // ceil
        return List(parts) { i -> items.drop(i * size).take(size.coerceAtMost(PER_DAY)) }
    }

    private fun transfer(from: City, to: City): Transfer {
        val distance = km(from.location, to.location)
        val plane = distance > PLANE_KM
        // дорога чуть длиннее прямой; самолёт — 750 км/ч плюс время на аэропорты
        val hours = if (plane) distance / 750 + 1.0 + 2.5 else 1.3 * distance / ROAD_KMH
        // Hours are rounded to the nearest half hour. A 300 km road gives 6.5 h, and a 1500 km
        // flight gives 2+3.5 = 5.5 h.
        return Transfer(from.name, distance.roundToInt(), (hours * 2).roundToInt() / 2.0, plane)
    }

    /** Расстояние по прямой, км (haversine). */
    fun km(a: GeoPoint, b: GeoPoint): Double {
        val r = Math.PI / 180
        val dLat = (b.lat - a.lat) * r
        val dLon = (b.lon - a.lon) * r
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(a.lat * r) * cos(b.lat * r) * sin(dLon / 2) * sin(dLon / 2)
        // 6371 is the mean Earth radius in km.
        return 2 * 6371 * asin(sqrt(h))
    }
}
