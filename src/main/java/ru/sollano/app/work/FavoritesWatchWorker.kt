/*
 * Each run loads its dependencies through a Hilt entry point on the application context, reads the
 * alerts flag once, and then handles the favorite codes one by one. For each code it refreshes the
 * data, reads the cached country, and compares it with the snapshot the previous run saved in
 * preferences. It then stores a new snapshot for the next run. Those per-code snapshots are the
 * only state that links one run to the next.
 */
package ru.sollano.app.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import ru.sollano.app.domain.ChangeDetector
import ru.sollano.app.domain.CountrySnapshot

/**
 * Фоновая проверка избранного: обновляет данные стран и сравнивает их со снимком прошлого прогона.
 * При изменениях (ChangeDetector) показывает уведомление по стране, если уведомления включены.
 *
 * Периодический WorkManager-запрос (каждые ~12 ч, только при наличии сети).
 */
class FavoritesWatchWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val deps = EntryPointAccessors.fromApplication(applicationContext, WorkerDeps::class.java)
        val prefs = deps.preferences()
        val alertsOn = prefs.alertsEnabled.first()

        val codes = deps.favorites().codes()
        for (code in codes) {
            deps.content().refreshCountry(code)                 // подтянуть свежие данные
            // If nothing is cached after the refresh, the code is skipped and its old snapshot
            // stays as it was.
            val fresh = deps.content().cachedCountry(code) ?: continue
            val oldSnapshotJson = prefs.snapshot(code)
            // A missing snapshot becomes null, and so does one that fails to decode, because
            // runCatching swallows the error. Either way the null goes to diff as the old value.
            val old = oldSnapshotJson?.let { runCatching { json.decodeFromString(CountrySnapshot.serializer(), it) }.getOrNull() }

            val changes = ChangeDetector.diff(old, fresh)
            if (alertsOn && changes.isNotEmpty()) {
                val (title, body) = Notifier.describe(applicationContext, fresh.nameRu, changes)
                // The id is code.hashCode(), so a later change for the same country replaces its
                // earlier notification.
                Notifier.show(
                    applicationContext,
                    channel = Notifier.CHANNEL_CHANGES,
                    id = code.hashCode(),
                    title = title,
                    body = body,
                    countryCode = code,
                )
            }
            // The snapshot is saved even when alerts are off or nothing changed. Turning alerts on
            // later therefore does not replay changes that were already absorbed.
            prefs.saveSnapshot(code, json.encodeToString(CountrySnapshot.serializer(), ChangeDetector.snapshot(fresh)))
        }
        return Result.success()
    }

    companion object {
        private const val NAME = "favorites-watch"
        /**
         * With ignoreUnknownKeys, a stored snapshot that has extra fields still decodes instead of
         * falling back to null.
         */
        private val json = Json { ignoreUnknownKeys = true }

        fun schedule(context: Context) {
            // With the KEEP policy, an existing schedule under NAME is left alone, so calling
            // schedule on every start does not restart the 12-hour period.
            val request = PeriodicWorkRequestBuilder<FavoritesWatchWorker>(12, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        }
    }
}
