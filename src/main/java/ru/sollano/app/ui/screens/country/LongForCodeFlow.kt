/*
 * Flow that reduces each upstream code-to-Long map to the model's value, emitting null when the
 * code is missing; each collect re-collects upstream.
 */
package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongForCodeFlow(
    private val upstream: Flow<Map<String, Long>>,
    private val model: CountryViewModel,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(LongForCodeCollector(collector, model))
    }
}
