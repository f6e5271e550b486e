package ru.sollano.app.domain

import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.domain.model.MonthBrief

/**
 * Каталог стран с фильтрами по критериям выбора.
 * Чекбоксы возможностей срабатывают только по реально измеренным полям.
 */
object CountryFilter {

    fun apply(
        countries: List<CountrySummary>,
        criteria: SelectionCriteria
    ): List<CountrySummary> {
        val query = criteria.query.trim()
        // Countries without a budget count as Int.MAX_VALUE, so a budget cap drops them and
        // sorting puts them after all priced ones, then by name.
        return countries.asSequence()
            .filter { it.kind in criteria.kinds }
            .filter { !criteria.visaFreeOnly || it.filters.visaFree }
            .filter { !criteria.seaOnly || it.filters.hasSea }
            .filter { !criteria.directFlightOnly || it.filters.directFlightFromRu }
            .filter { criteria.maxMonthlyBudgetRub == null ||
                (it.filters.monthlyBudgetRub ?: Int.MAX_VALUE) <= criteria.maxMonthlyBudgetRub }
            .filter { criteria.continent == null || it.continent == criteria.continent }
            .filter { query.isEmpty() || matchesQuery(it, query) }
            .filter { matchesClimate(it, criteria) }
            .sortedWith(
                compareBy<CountrySummary> { it.filters.monthlyBudgetRub ?: Int.MAX_VALUE }
                    .thenBy { it.nameRu }
            )
            .toList()
    }

    /** климатические фильтры (тепло / море для купания) — только по реальным данным */
    fun matchesClimate(country: CountrySummary, criteria: SelectionCriteria): Boolean {
        // With neither flag set, a country passes even without twelve months of data.
        if (!criteria.warmOnly && !criteria.swimOnly) return true
        // нужен полный годовой цикл по месяцам
        if (country.monthly.size != 12) return false

        // criteria.month is 1-based and must be 1..12; with no month, any month of the year may
        // satisfy the check.
        val months = criteria.month?.let { listOf(country.monthly[it - 1]) } ?: country.monthly
        return months.any { m: MonthBrief ->
            (!criteria.warmOnly || m.tMax >= SelectionCriteria.WARM) &&
                (!criteria.swimOnly || (country.filters.hasSea && (m.sea ?: 0.0) >= SelectionCriteria.SWIM))
        }
    }

    fun matchesQuery(country: CountrySummary, query: String): Boolean {
        val q = normalize(query)
        // The name matches as a substring, ignoring case and treating ё as е; the code must equal
        // the whole trimmed query.
        return normalize(country.nameRu).contains(q) ||
            country.code.equals(query.trim(), ignoreCase = true)
    }

    private fun normalize(s: String): String =
        s.trim().lowercase().replace('ё', 'е')
}
