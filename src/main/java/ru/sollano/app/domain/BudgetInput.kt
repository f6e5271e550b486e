/*
 * Raw calculator input; BudgetCalculator clamps days and travelers before using them.
 */
package ru.sollano.app.domain

import ru.sollano.app.domain.model.BudgetLevel

data class BudgetInput(
    val days: Int,
    val travelers: Int,
    val level: BudgetLevel,
    val includeFlights: Boolean = true,
)
