package ru.sollano.app.ui.components

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Префетч соседних фото: для последнего видимого индекса подгружает URL
 * следующих `ahead` кадров, пропуская уже запрошенные.
 */
private class PrefetchPhotosCollector(
    private val context: Context,
    private val ahead: Int,
    private val requested: HashSet<String>,
    private val latestUrlAt: State<(Int) -> String?>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // For value 5 and ahead 3 this looks up indexes 6, 7 and 8, dropping null URLs. Reading
        // latestUrlAt.value on each emit uses the newest lookup.
        val urls = (1..ahead).mapNotNull { latestUrlAt.value(value + it) }
        prefetch(context, urls, requested)
    }
}
