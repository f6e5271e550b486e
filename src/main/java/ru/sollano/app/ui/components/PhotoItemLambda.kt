package ru.sollano.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import ru.sollano.app.domain.model.Photo

/**
 * Captures every PhotoItem argument so the call can be rerun as a Composer lambda. changed and
 * defaults pass through unchanged, and invoke supplies p0 and p1.
 */
class PhotoItemLambda(
    val photo: Photo,
    val modifier: Modifier,
    val url: String,
    val contentScale: ContentScale,
    val imageModifier: Modifier,
    val fallbackIcon: ImageVector,
    val shimmerBrush: Brush,
    val changed: Int,
    val defaults: Int
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p0: Composer?, p1: Int) {
        PhotoItem(
            photo,
            modifier,
            url,
            contentScale,
            imageModifier,
            fallbackIcon,
            shimmerBrush,
            changed,
            defaults,
            p0,
            p1
        )
    }
}
