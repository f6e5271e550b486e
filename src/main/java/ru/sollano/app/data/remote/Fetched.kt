package ru.sollano.app.data.remote

/**
 * Результат загрузки с учётом HTTP-кеширования (ETag/304). [NotModified] означает, что
 * контент не изменился с прошлого запроса.
 */
sealed interface Fetched<out T> {
    /**
     * etag is null when the response had none; keep it for If-None-Match.
     */
    data class Changed<T>(val data: T, val etag: String?) : Fetched<T>
    data object NotModified : Fetched<Nothing>
}
