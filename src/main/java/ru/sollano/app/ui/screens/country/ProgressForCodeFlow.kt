/*
 * Flow of this country's download progress: each collect subscribes to the upstream progress map
 * and passes every snapshot through ProgressForCodeCollector, which yields null for a missing
 * code.
 */
package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.sollano.app.data.repository.DownloadProgress

internal class ProgressForCodeFlow(
    private val upstream: Flow<Map<String, DownloadProgress>>,
    private val model: CountryViewModel,
) : Flow<DownloadProgress?> {
    override suspend fun collect(collector: FlowCollector<DownloadProgress?>) {
        upstream.collect(ProgressForCodeCollector(collector, model))
    }
}
