package ru.sollano.app

import android.app.Application

import coil3.ImageLoader
import coil3.SingletonImageLoader

import androidx.work.Configuration

import dagger.hilt.android.HiltAndroidApp

import ru.sollano.app.work.FavoritesWatchWorker
import ru.sollano.app.work.Notifier

// ImageLoader для Coil предоставляет приложение.
@HiltAndroidApp(Application::class)
class TravelApp : Hilt_TravelApp(), SingletonImageLoader.Factory, Configuration.Provider {

    /** WorkManager starts on first use with this configuration (see the manifest). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * Coil builds its singleton loader from this, so all image requests share one configuration.
     */
    override fun newImageLoader(context: android.content.Context): ImageLoader =
        buildImageLoader(context)

    /**
     * Runs on every process start, including starts for background work.
     */
    override fun onCreate() {
        super.onCreate()
        Notifier.ensureChannels(this)
        // фоновая проверка избранного
        FavoritesWatchWorker.schedule(this)
    }
}
