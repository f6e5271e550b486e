/*
 * Flow of Booleans telling whether each list the upstream emits contains the model's code; every
 * collect call starts a fresh upstream collection.
 */
package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContainsCodeFlow(
    private val upstream: Flow<List<String>>,
    private val model: CountryViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ContainsCodeCollector(collector, model))
    }
}
