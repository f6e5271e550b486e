/*
 * Picks the view model's entry out of each upstream map of download progress by code, emitting
 * null when that code has no entry.
 */
package ru.sollano.app.ui.screens.country

import kotlinx.coroutines.flow.FlowCollector
import ru.sollano.app.data.repository.DownloadProgress

internal class ProgressForCodeCollector(
    private val collector: FlowCollector<DownloadProgress?>,
    private val model: CountryViewModel,
) : FlowCollector<Map<String, DownloadProgress>> {
    override suspend fun emit(value: Map<String, DownloadProgress>) {
        collector.emit(value[model.code])
    }
}
