/*
 * Per-item cost lines; the total is recomputed on each access.
 */
package ru.sollano.app.domain

data class BudgetResult(val lines: Map<BudgetItem, Long>) {
    /**
     * An empty map gives 0.
     */
    val total: Long get() = lines.values.sum()
}
