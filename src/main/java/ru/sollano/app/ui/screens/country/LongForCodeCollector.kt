/*
 * For each upstream map, forwards the Long stored under the model's code, or null when that code
 * is absent.
 */
package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.FlowCollector

internal class LongForCodeCollector(
    private val collector: FlowCollector<Long?>,
    private val model: CountryViewModel,
) : FlowCollector<Map<String, Long>> {
    override suspend fun emit(value: Map<String, Long>) {
        collector.emit(value[model.code])
    }
}
