package ru.sollano.app.di

import javax.inject.Qualifier

/**
 * Инжектируемый признак режима моков.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MockMode
