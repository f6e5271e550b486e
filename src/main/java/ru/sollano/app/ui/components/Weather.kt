/*
 * Renders current weather in Compose as a canvas-drawn animated sky icon inside two translucent
 * containers. AnimatedSkyIcon takes four looping values from one infinite transition and replaces
 * them with fixed values under reduced motion. It then paints layers in a fixed order: sun or
 * moon, clouds, precipitation, then lightning. The private sun, moon and cloud helpers do the
 * drawing. WeatherGlassCard and WeatherChip both embed the icon and format temperature with
 * formatTemp, and the card also uses skyLabel for its visible text and its accessibility
 * description.
 */
package ru.sollano.app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import ru.sollano.app.R
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.Sky
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Palette

/** Локализованное название погодного условия. */
@Composable
fun skyLabel(sky: Sky): String = stringResource(
    when (sky) {
        // The when is used as an expression with no else branch, so every Sky value needs its own
        // string resource here.
        Sky.CLEAR -> R.string.sky_clear
        Sky.PARTLY_CLOUDY -> R.string.sky_partly
        Sky.CLOUDY -> R.string.sky_cloudy
        Sky.FOG -> R.string.sky_fog
        Sky.RAIN -> R.string.sky_rain
        Sky.THUNDER -> R.string.sky_thunder
        Sky.SNOW -> R.string.sky_snow
        Sky.SLEET -> R.string.sky_sleet
    }
)

/** Температура с явным знаком: "+6", "−3", "0". */
fun formatTemp(t: Double): String {
    // Rounding happens before the sign is chosen, so a value such as -0.4 becomes 0 and prints
    // "0", not a signed zero. roundToInt rounds halves upward, so -2.5 gives -2 and prints "−2".
    // It throws on NaN.
    val r = t.roundToInt()
    return when {
        r > 0 -> "+$r"
        // Negative values use the Unicode minus sign, not an ASCII hyphen.
        r < 0 -> "\u2212${-r}"
        else -> "0"
    }
}

/**
 * Анимированная иконка погоды, нарисованная Canvas: день — вращающееся солнце,
 * ночь — луна с тенью; облака дрейфуют, осадки падают, гроза мигает, снежинки покачиваются.
 * Анимации выключаются при «уменьшении движения».
 */
@Composable
fun AnimatedSkyIcon(
    sky: Sky,
    isDay: Boolean,
    size: Dp = 64.dp,
    tint: Color = Color.White,
) {
    // When reduced motion is on, the transition still runs but its values are ignored. Rotation
    // becomes 0, drift 0, fall 0.5 (mid-cycle) and flash 0.
    val reduce = LocalReduceMotion.current
    val transition = rememberInfiniteTransition(label = "sky")
    // A full turn takes 24 s with linear easing, so the sun's rays turn at a constant speed.
    val spin by transition.animateFloat(
        0f, 360f, infiniteRepeatable(tween(24000, easing = LinearEasing)), label = "spin",
    )
    // This value swings between -1 and 1 and back over 4 s. Callers multiply it by a fraction of
    // the width to get a small horizontal sway.
    val drift by transition.animateFloat(
        -1f, 1f, infiniteRepeatable(tween(4000), RepeatMode.Reverse), label = "drift",
    )
    // One 1.1 s cycle from 0 to 1 is the phase of every falling drop. Each drop adds its own
    // offset and wraps with % 1.
    val fall by transition.animateFloat(
        0f, 1f, infiniteRepeatable(tween(1100, easing = LinearEasing)), label = "fall",
    )
    // This is a 2.6 s linear cycle. The bolt below is visible only while the value is within
    // 0..0.12, about the first 312 ms of each cycle.
    val flash by transition.animateFloat(
        0f, 1f, infiniteRepeatable(tween(2600, easing = LinearEasing)), label = "flash",
    )
    val rot = if (reduce) 0f else spin
    val dr = if (reduce) 0f else drift
    val f = if (reduce) 0.5f else fall
    val flashOn = if (reduce) 0f else flash

    androidx.compose.foundation.Canvas(Modifier.size(size)) {
        // Every coordinate is a fraction of the width, which works because Modifier.size makes the
        // canvas square.
        val w = this.size.width
        val core = Color(0xFFFFC857)        // тёплый жёлтый: солнце и молния
        val hasSun = sky == Sky.CLEAR || sky == Sky.PARTLY_CLOUDY
        if (hasSun) {
            // With partly cloudy skies the sun is smaller and sits upper-left. The cloud drawn
            // next at 0.55w then covers part of it. For example, at 64 px the clear sun has r ≈ 14
            // px and rays reaching about 24.6 px from the centre, inside the 32 px half-width.
            val c = if (sky == Sky.CLEAR) Offset(w * 0.5f, w * 0.5f) else Offset(w * 0.36f, w * 0.36f)
            val r = if (sky == Sky.CLEAR) w * 0.22f else w * 0.17f
            if (isDay) sun(c, r, rot, core) else moon(c, r, tint)
        }
        // Clouds are drawn after the sun or moon so they paint over it.
        if (sky != Sky.CLEAR) {
            val cc = if (sky == Sky.THUNDER || sky == Sky.RAIN) tint.copy(alpha = 0.95f) else tint
            val c1 = Offset(w * 0.55f + dr * w * 0.04f, w * 0.52f)
            cloud(c1, w * 0.36f, cc)
            // Cloudy and fog skies get a second, fainter cloud behind the first, and it drifts the
            // opposite way to the main cloud.
            if (sky == Sky.CLOUDY || sky == Sky.FOG) {
                cloud(Offset(w * 0.35f - dr * w * 0.03f, w * 0.40f), w * 0.26f, cc.copy(alpha = 0.6f))
            }
        }
        when (sky) {
            Sky.FOG -> repeat(2) { i ->
                val y = w * (0.78f + i * 0.09f)
                drawLine(
                    color = tint.copy(alpha = 0.7f),
                    start = Offset(w * 0.25f + dr * w * 0.05f, y),
                    end = Offset(w * 0.80f + dr * w * 0.05f, y),
                    strokeWidth = w * 0.035f, cap = StrokeCap.Round,
                )
            }
            Sky.RAIN, Sky.THUNDER, Sky.SLEET -> repeat(3) { i ->
                val x = w * (0.40f + i * 0.14f)
                // The three drops are offset by a third of a cycle each. For example, with f = 0.8
                // and i = 2, (0.8 + 0.66) % 1 = 0.46, so y = 0.70w + 0.46 × 0.22w ≈ 0.80w.
                val y = w * 0.70f + ((f + i * 0.33f) % 1f) * w * 0.22f
                drawLine(
                    color = Color(0xFF8FD3FF), start = Offset(x, y),
                    end = Offset(x - w * 0.03f, y + w * 0.07f),
                    strokeWidth = w * 0.035f, cap = StrokeCap.Round,
                )
            }
            Sky.SNOW -> repeat(3) { i ->
                val x = w * (0.40f + i * 0.14f)
                // Snow falls at 0.6 of the rain phase. Each flake also wobbles sideways by up to
                // 0.02w, following a sine of its phase.
                val y = w * 0.70f + ((f * 0.6f + i * 0.33f) % 1f) * w * 0.22f
                drawCircle(tint, radius = w * 0.03f, center = Offset(x + sin((f + i) * 6f) * w * 0.02f, y))
            }
            else -> Unit
        }
        // The bolt is drawn last so it sits on top of the cloud and drops. Under reduced motion
        // flashOn is 0, which is within the range, so the bolt stays visible all the time.
        if (sky == Sky.THUNDER && flashOn in 0f..0.12f) {
            val p = Path().apply {
                moveTo(w * 0.55f, w * 0.62f); lineTo(w * 0.46f, w * 0.80f)
                lineTo(w * 0.54f, w * 0.80f); lineTo(w * 0.47f, w * 0.97f)
                lineTo(w * 0.64f, w * 0.74f); lineTo(w * 0.56f, w * 0.74f); close()
            }
            drawPath(p, core)
        }
    }
}

/**
 * Draws eight rays 45° apart, from 1.35r to 1.75r out from the centre. The whole set is rotated by
 * angle around c, and the body circle is drawn after the transform ends.
 */
private fun DrawScope.sun(c: Offset, r: Float, angle: Float, core: Color) {
    withTransform({ rotate(angle, c) }) {
        repeat(8) { i ->
            val a = Math.toRadians(i * 45.0)
            val p1 = Offset(c.x + cos(a).toFloat() * r * 1.35f, c.y + sin(a).toFloat() * r * 1.35f)
            val p2 = Offset(c.x + cos(a).toFloat() * r * 1.75f, c.y + sin(a).toFloat() * r * 1.75f)
            drawLine(color = core, start = p1, end = p2, strokeWidth = r * 0.22f, cap = StrokeCap.Round)
        }
    }
    drawCircle(core, r, c)
}

/**
 * A smaller circle shifted right and up is painted over the full disc, leaving a crescent of the
 * given color.
 */
private fun DrawScope.moon(c: Offset, r: Float, color: Color) {
    drawCircle(color, r, c)
    drawCircle(NightColor.copy(alpha = 0f), r, c)
    drawCircle(Color(0xFF2B3A4A), r * 0.85f, Offset(c.x + r * 0.45f, c.y - r * 0.30f))
}

/**
 * Three overlapping circles form the puffy top of the cloud, and a rounded rectangle 0.98w wide
 * fills in a flat base under them.
 */
private fun DrawScope.cloud(c: Offset, w: Float, color: Color) {
    drawCircle(color, w * 0.28f, Offset(c.x - w * 0.18f, c.y + w * 0.05f))
    drawCircle(color, w * 0.36f, Offset(c.x + w * 0.05f, c.y - w * 0.08f))
    drawCircle(color, w * 0.26f, Offset(c.x + w * 0.30f, c.y + w * 0.07f))
    drawRoundRect(
        color = color,
        topLeft = Offset(c.x - w * 0.45f, c.y + w * 0.05f),
        size = androidx.compose.ui.geometry.Size(w * 0.98f, w * 0.28f),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(w * 0.14f),
    )
}

/** Крупная стеклянная карточка погоды. */
@Composable
fun WeatherGlassCard(weather: CurrentWeather?, failed: Boolean, modifier: Modifier = Modifier) {
    // The description has three cases: conditions with temperature and sky, the unavailable
    // message when failed is true, and the loading message otherwise.
    val desc = weather?.let {
        "${stringResource(R.string.weather_now)}: ${formatTemp(it.tempC)}°, ${skyLabel(it.sky)}"
    } ?: stringResource(if (failed) R.string.weather_unavailable else R.string.loading)
    Row(
        modifier
            .clip(RoundedCornerShape(24.dp))
            .background(Palette.night.copy(alpha = 0.38f))
            .border(1.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(24.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .semantics { contentDescription = desc },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (weather != null) {
            AnimatedSkyIcon(weather.sky, weather.isDay, 52.dp)
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    stringResource(R.string.weather_now).uppercase(),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.White.copy(alpha = 0.75f),
                )
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        stringResource(R.string.weather_temp, formatTemp(weather.tempC)),
                        style = MaterialTheme.typography.displaySmall,
                        color = Color.White,
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        skyLabel(weather.sky),
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.White,
                        modifier = Modifier.padding(bottom = 4.dp),
                    )
                }
                val windPart = weather.windMs?.let {
                    // The Russian locale and %.0f give the wind speed as a whole number, so 3.6
                    // shows as "4".
                    stringResource(R.string.weather_wind, java.lang.String.format(java.util.Locale("ru"), "%.0f", it))
                }
                val humPart = weather.humidity?.let { stringResource(R.string.weather_humidity, it.roundToInt()) }
                // Only the parts that are present are joined. With both missing, the string is
                // empty and the meta line is skipped.
                val meta = listOfNotNull(windPart, humPart).joinToString(" · ")
                if (meta.isNotEmpty()) {
                    Text(meta, style = MaterialTheme.typography.labelMedium, color = Color.White.copy(alpha = 0.8f))
                }
                Text(
                    stringResource(R.string.weather_source),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.White.copy(alpha = 0.55f),
                )
            }
        } else {
            // The placeholder has the same 52 dp size as the icon, so the status text sits where
            // the weather column would start.
            Box(Modifier.size(52.dp).shimmer())
            Spacer(Modifier.width(12.dp))
            Text(
                stringResource(if (failed) R.string.weather_unavailable else R.string.loading),
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White,
            )
        }
    }
}

/** Компактная стеклянная «таблетка» погоды. */
@Composable
fun WeatherChip(weather: CurrentWeather, modifier: Modifier = Modifier) {
    Row(
        modifier
            .clip(RoundedCornerShape(50))
            .background(Palette.night.copy(alpha = 0.38f))
            .padding(start = 4.dp, end = 10.dp, top = 2.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AnimatedSkyIcon(weather.sky, weather.isDay, 26.dp)
        Text(
            "${formatTemp(weather.tempC)}°",
            style = MaterialTheme.typography.labelLarge,
            color = Color.White,
        )
    }
}
