/*
 * Turns each list of codes from upstream into a Boolean telling whether the view model's code is
 * in it.
 */
package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.FlowCollector

internal class ContainsCodeCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: CountryViewModel,
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        collector.emit(model.code in value)
    }
}
