package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

/** Цена в рублях на каждом уровне бюджета; ключи — как у BudgetLevel. */
@Serializable
data class Tiered(val modest: Int, val comfort: Int, val lux: Int) {
    operator fun get(level: BudgetLevel): Int = when (level) {
        BudgetLevel.MODEST -> modest
        BudgetLevel.COMFORT -> comfort
        BudgetLevel.LUX -> lux
    }
}
