/*
 * Refreshes a country's content, then loads every distinct photo of its gallery, attractions and
 * cities into the shared Coil image cache and records the completion time in preferences. While a
 * run is active, its progress is published in a shared map keyed by country code. The entry is
 * removed when the run ends, whether it finished or threw.
 */
package ru.sollano.app.data.repository

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.sollano.app.data.local.Preferences

/** Офлайн: предзагружает в Coil-кэш все фото страны, отмечает её скачанной. */
@Singleton
class OfflineDownloader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val content: ContentRepository,
    private val prefs: Preferences,
) {
    private val _progress = MutableStateFlow<Map<String, DownloadProgress>>(emptyMap())
    val progress: StateFlow<Map<String, DownloadProgress>> = _progress.asStateFlow()
    val downloaded: Flow<Map<String, Long>> = prefs.downloaded

    suspend fun download(code: String): Result<DownloadProgress> = runCatching {
        // If the code is already in the map, a run for it is active, so this returns that snapshot
        // instead of starting a second pass.
        if (_progress.value.containsKey(code)) return@runCatching _progress.value.getValue(code)
        content.refreshCountry(code).getOrThrow()
        val country = content.cachedCountry(code) ?: error("Страна не сохранилась")

        // Merging and deduplicating by URL fetches a shared image once: three gallery photos plus
        // two attraction photos, one with a gallery URL, give a total of 4.
        val photos = (country.allPhotos + country.attractions.mapNotNull { it.photo } +
            country.cities.mapNotNull { it.photo }).distinctBy { it.url }

        var p = DownloadProgress(done = 0, total = photos.size)
        _progress.update { it + (code to p) }
        val loader = SingletonImageLoader.get(context)
        try {
            for (photo in photos) {
                val ok = loader.execute(ImageRequest.Builder(context).data(photo.url).build()) is SuccessResult
                // Failures are counted instead of thrown, so one bad image does not stop the run;
                // done counts every attempt.
                p = p.copy(done = p.done + 1, failed = p.failed + if (ok) 0 else 1)
                _progress.update { it + (code to p) }
            }
            // The country is marked downloaded even when some photos failed; the returned progress
            // carries the failed count.
            prefs.markDownloaded(code, System.currentTimeMillis())
            p
        } finally {
            // Being in finally, this clears the entry on success, exception or cancellation, so a
            // later call can start over.
            _progress.update { it - code }
        }
    }
}
