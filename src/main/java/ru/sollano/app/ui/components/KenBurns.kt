/*
 * Wraps a modifier in an endless slow zoom. An infinite transition moves a scale value from 1 to
 * 1.12 and back, and a graphics layer applies that value to both axes. With reduce-motion on, the
 * modifier comes back unchanged.
 */
package ru.sollano.app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Motion

/** Эффект Ken Burns — медленный зум изображения с разворотом.
 *
 *  При ReduceMotion Ken Burns не применяется — анимация пропускается,
 *  изображение стоит.
 */
private object KenBurns {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        if (LocalReduceMotion.current) return modifier
        val transition = rememberInfiniteTransition(label = "kenburns")
        // Reverse mode runs 1 → 1.12 → 1, so one zoom-in-and-out cycle lasts twice
        // Motion.KenBurns, at constant speed.
        val scale by transition.animateFloat(
            initialValue = 1f,
            targetValue = 1.12f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = Motion.KenBurns, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "scale",
        )
        // Reading the delegated scale inside the layer block updates only the layer each frame,
        // without recomposing.
        return modifier.graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
    }
}
