package ru.sollano.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import ru.sollano.app.domain.model.Photo

/**
 * Captures the PhotoImage arguments so the call can be passed around as a composable lambda.
 * changed and defaults are not used.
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
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        PhotoImage(
            photo,
            modifier,
            contentScale = contentScale,
            imageModifier = imageModifier,
            placeholderIcon = fallbackIcon,
            placeholderBrush = shimmerBrush,
        )
    }
}
