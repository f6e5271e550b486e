package ru.sollano.app

import android.content.Context
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.crossfade
import okhttp3.OkHttpClient

/** Представляется сервисам карт, погоды и фото (их правила требуют узнаваемый User-Agent). */
const val USER_AGENT = "SollaNo/" + BuildConfig.VERSION_NAME + " (Android; " + BuildConfig.APPLICATION_ID + ")"

/** Загрузчик Coil: сеть через OkHttp, дисковый кэш, который заполняет и офлайн-загрузка. */
fun buildImageLoader(context: Context): ImageLoader {
    val client = OkHttpClient.Builder()
        .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", USER_AGENT).build()) }
        .build()
    return ImageLoader.Builder(context)
        .components { add(OkHttpNetworkFetcherFactory(callFactory = { client })) }
        .diskCache {
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("images"))
                .maxSizeBytes(512L * 1024 * 1024)
                .build()
        }
        .crossfade(true)
        .build()
}
