package ru.sollano.app.data.repository

/** Прогресс скачивания: готово, всего и с ошибкой. */
data class DownloadProgress(val done: Int, val total: Int, val failed: Int = 0) {
    /**
     * A zero total counts as complete; 3 of 4 done gives 0.75.
     */
    val fraction: Float get() = if (total == 0) 1f else done.toFloat() / total
}
