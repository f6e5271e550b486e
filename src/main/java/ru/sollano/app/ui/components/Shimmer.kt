/*
 * Paints a moving transparent–white–transparent gradient as a modifier's background, driven each
 * frame by an infinite transition. With reduce-motion on, no background is added.
 */
package ru.sollano.app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import ru.sollano.app.ui.theme.LocalReduceMotion

/** Плейсхолдер-блик — движущийся градиент поверх фона.
 *
 *  При ReduceMotion shimmer пропускается: движущийся блик не накладывается.
 */
private object Shimmer {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        if (LocalReduceMotion.current) return modifier
        val transition = rememberInfiniteTransition(label = "shimmer")
        // No repeat mode is given, so the default restart applies: every 1400 ms x jumps back to
        // -1.
        val x by transition.animateFloat(
            initialValue = -1f,
            targetValue = 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(1_400, easing = LinearEasing),
            ),
            label = "x",
        )
        // Offsets are in pixels. At x = -1 the band spans (-1400, 0)–(-1000, 600), and at x = 2 it
        // spans (1600, 0)–(2000, 600). Items narrower than 1600 px therefore start and end each
        // sweep without the highlight.
        val brush = Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                Color.White.copy(alpha = 0.45f),
                Color.Transparent,
            ),
            start = androidx.compose.ui.geometry.Offset(x * 1000f - 400f, 0f),
            end = androidx.compose.ui.geometry.Offset(x * 1000f, 600f),
        )
        return modifier.background(brush)
    }
}
