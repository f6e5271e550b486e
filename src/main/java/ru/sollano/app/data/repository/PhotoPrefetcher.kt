/*
 * Queues one Coil request for each photo in the country's gallery to warm the image cache. enqueue
 * returns without waiting and results are not checked. Attraction and city photos are not
 * included.
 */
package ru.sollano.app.data.repository

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ru.sollano.app.domain.model.Country

/** Кладёт все фото страны в Coil-кэш. */
@Singleton
class PhotoPrefetcher @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun prefetch(country: Country) {
        val loader = SingletonImageLoader.get(context)
        for (photo in country.allPhotos) {
            loader.enqueue(ImageRequest.Builder(context).data(photo.url).build())
        }
    }
}
