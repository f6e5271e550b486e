/*
 * Exposes application singletons for content, weather, favorites storage and preferences through a
 * Hilt entry point, so objects Hilt does not construct, such as workers, can fetch them from the
 * singleton component.
 */
package ru.sollano.app.work

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.sollano.app.data.local.FavoritesDao
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.data.repository.WeatherRepository

/**
 * Dependencies that background workers get from the application.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkerDeps {
    fun content(): ContentRepository
    fun weather(): WeatherRepository
    fun favorites(): FavoritesDao
    fun preferences(): Preferences
}
