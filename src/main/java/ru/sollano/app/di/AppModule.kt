package ru.sollano.app.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.sollano.app.BuildConfig
import ru.sollano.app.USER_AGENT
import ru.sollano.app.data.local.AppDatabase
import ru.sollano.app.data.local.CacheDao
import ru.sollano.app.data.local.FavoritesDao
import ru.sollano.app.data.local.FeedbackDao
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.data.remote.ContentService
import ru.sollano.app.data.remote.MetNoWeather
import ru.sollano.app.data.remote.MockContentApi
import ru.sollano.app.data.remote.RetrofitContentApi
import ru.sollano.app.domain.StalenessPolicy

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides @Singleton
    fun json(): Json = Json { ignoreUnknownKeys = true }

    /** Пустой API_BASE_URL — режим моков (assets + память), иначе — бэкенд по этому адресу. */
    @Provides @Singleton
    fun contentApi(@ApplicationContext context: Context, json: Json): ContentApi =
        contentApiFor(BuildConfig.API_BASE_URL, context, json)

    fun contentApiFor(baseUrl: String, context: Context, json: Json): ContentApi {
        val client = OkHttpClient()
        if (baseUrl.isBlank()) return MockContentApi(context, json, MetNoWeather(client, json, USER_AGENT))
        val service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ContentService::class.java)
        return RetrofitContentApi(service)
    }

    @Provides @MockMode
    fun isMockMode(): Boolean = BuildConfig.API_BASE_URL.isBlank()

    @Provides @Singleton
    fun database(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "travel.db")
            .fallbackToDestructiveMigration(true)
            .build()

    @Provides
    fun cacheDao(db: AppDatabase): CacheDao = db.cacheDao()

    @Provides
    fun favoritesDao(db: AppDatabase): FavoritesDao = db.favoritesDao()

    @Provides
    fun feedbackDao(db: AppDatabase): FeedbackDao = db.feedbackDao()

    @Provides @Singleton
    fun preferences(@ApplicationContext context: Context): Preferences = Preferences(context)

    @Provides
    fun stalenessPolicy(): StalenessPolicy = StalenessPolicy()
}
