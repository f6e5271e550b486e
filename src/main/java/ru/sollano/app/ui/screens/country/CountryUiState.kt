/*
 * Holds the immutable state of a country screen, keyed by the country code. Every other field has
 * a default, so a state built from the code alone starts with refreshing true, no country or
 * budget, and empty votes, checks and weather.
 */
package ru.sollano.app.ui.screens.country

import java.time.Instant
import ru.sollano.app.domain.BudgetInput
import ru.sollano.app.domain.BudgetResult
import ru.sollano.app.domain.model.BudgetLevel
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.FeedbackVote

/**
 * As a data class it gets equals and copy, so two states with equal fields compare equal and copy
 * can replace single fields.
 */
data class CountryUiState(
    val code: String,
    val country: Country? = null,
    /** Данные страны устарели. */
    val countryStale: Boolean = false,
    /** Секции с устаревшими данными. */
    val staleSections: Set<String> = emptySet(),
    /** Идёт обновление. */
    val refreshing: Boolean = true,
    /** Время сохранения офлайн-данных или null. */
    val offlineSavedAt: Instant? = null,
    val loadFailed: Boolean = false,
    val favorite: Boolean = false,
    val votes: Map<String, FeedbackVote> = emptyMap(),
    val checked: Set<String> = emptySet(),
    val budgetInput: BudgetInput = BudgetInput(7, 2, BudgetLevel.COMFORT),
    val budget: BudgetResult? = null,
    val galleryIndex: Int? = null,
    val openAttraction: String? = null,
    /** Текущая погода по id города. */
    val cityWeather: Map<String, CurrentWeather> = emptyMap()
)
