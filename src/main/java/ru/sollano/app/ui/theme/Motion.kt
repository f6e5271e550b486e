/*
 * Animation timing constants, holding two cubic easing curves, durations in milliseconds, and
 * factories that build tween and spring specs.
 */
package ru.sollano.app.ui.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

object Motion {
    // "emphasized" easing curve
    val Emphasized = CubicBezierEasing(0.2f, 0f, 0f, 1f)

    // "decelerate" easing curve
    val Decelerate = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)

    /**
     * These are milliseconds, the unit tween takes, so KenBurns lasts 14 seconds.
     */
    const val Short = 180
    const val Medium = 320
    const val Long = 520
    const val KenBurns = 14_000

    /**
     * Builds a tween that starts after delay ms and runs for duration ms on the Emphasized curve,
     * so emphasized<Float>() lasts 320 ms.
     */
    fun <T> emphasized(duration: Int = Medium, delay: Int = 0): TweenSpec<T> =
        tween<T>(duration, delay, Emphasized)

    fun <T> bouncy(): SpringSpec<T> = spring<T>(
        dampingRatio = Spring.DampingRatioMediumBouncy,
        stiffness = Spring.StiffnessMediumLow,
    )
}
