/*
 * Draws a twelve-month climate chart in Compose and lets the user pick a month. ClimateChart
 * derives a shared temperature scale and rain scale from the data. A Canvas uses the temperature
 * scale for day/night bars and a sea-temperature line. A row of tappable month labels below it
 * sets the saved selection, which drives the highlight band, bar opacity, bold labels and the
 * details text. One Animatable progress value grows bar heights, sea-line opacity and rain bars
 * together, unless reduced motion pins it at 1.
 */
package ru.sollano.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.util.Locale
import ru.sollano.app.R
import ru.sollano.app.domain.ClimateAdvisor
import ru.sollano.app.domain.model.MonthClimate
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Motion
import ru.sollano.app.ui.theme.Palette

/**
 * Both lists are indexed by month number minus one, so index 0 is January.
 */
val MONTHS_SHORT = listOf("янв", "фев", "мар", "апр", "май", "июн", "июл", "авг", "сен", "окт", "ноя", "дек")
val MONTHS_FULL = listOf(
    "январь", "февраль", "март", "апрель", "май", "июнь",
    "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь"
)

/**
 * Each pair is an inclusive range of 1-based months, and a single-month pair prints one name. For
 * example, [(6,8),(12,12)] gives "июнь — август, декабрь". A month outside 1..12 throws an index
 * error.
 */
fun monthRangesLabel(ranges: List<Pair<Int, Int>>): String =
    ranges.joinToString(", ") { (a, b) ->
        MONTHS_FULL[a - 1] + if (a == b) "" else " — ${MONTHS_FULL[b - 1]}"
    }

/**
 * 12 столбцов ночь→день + температура моря; месяцы сезона выделены яркостью,
 * значения видны без тапов, подпись-сводка под графиком.
 */
@Composable
fun ClimateChart(
    climate: List<MonthClimate>,
    beach: Boolean,
    modifier: Modifier = Modifier,
) {
    // Anything other than exactly twelve entries renders nothing. Later code also indexes
    // climate[selected - 1], so the list must run January to December.
    if (climate.size != 12) return
    val today = LocalDate.now()
    // The device date picks the initial selection and the month label drawn in the accent colour.
    val currentMonth = today.monthValue
    // The selection is a 1-based month, and rememberSaveable keeps it across configuration
    // changes.
    var selected by rememberSaveable { mutableIntStateOf(currentMonth) }
    val reduceMotion = LocalReduceMotion.current
    // Progress runs from 0 to 1 and scales bar heights, sea-line opacity and rain-bar heights.
    // With reduced motion it starts at 1 and never animates.
    val progress = remember { Animatable(if (reduceMotion) 1f else 0f) }
    // The Unit key means the animation runs once when the chart enters composition, not on every
    // selection change.
    LaunchedEffect(Unit) {
        if (!reduceMotion) progress.animateTo(1f, Motion.emphasized(900))
    }

    // Converting to a set makes the per-bar membership check a plain lookup.
    val bestMonths = ClimateAdvisor.bestMonths(climate, beach).toSet()
    // The lower bound is the coldest night or sea value minus 3, capped at zero so zero always
    // lies inside the scale. A coldest value of -5 gives -8, while a coldest value of 10 gives 7
    // and is capped to 0.
    val tMin = (climate.minOf { minOf(it.tMin, it.seaTemp ?: it.tMin) } - 3).coerceAtMost(0.0)
    // The 2-degree margin keeps the hottest bar top off the canvas edge.
    val tMax = 2 + climate.maxOf { it.tMax }
    // The floor of 1 avoids dividing by zero when no month has rainy days.
    val rainMax = climate.maxOf { it.rainyDays }.coerceAtLeast(1.0)
    val sel = climate[selected - 1]
    // The sea sentence is appended only for a month that has a sea temperature.
    val details = stringResource(
        R.string.climate_month_details,
        MONTHS_FULL[selected - 1].replaceFirstChar { it.titlecase(Locale("ru")) },
        formatTemp(sel.tMax),
        formatTemp(sel.tMin),
        sel.precipMm,
        String.format(Locale("ru"), "%.0f", sel.rainyDays),
    ) + (sel.seaTemp?.let { stringResource(R.string.climate_month_sea, formatTemp(it)) } ?: "")

    val gridColor = Palette.divider
    val bandColor = Palette.seaFoam
    val dayColor = Palette.coral
    val nightColor = Palette.sea
    val seaColor = Palette.seaDeep
    val dotColor = Palette.white

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(Modifier.fillMaxWidth().height(180.dp)) {
            Canvas(Modifier.fillMaxWidth().height(180.dp)) {
                // Each month gets an equal column, and the bar fills 42% of it, centred.
                val colW = size.width / 12f
                val barW = colW * 0.42f
                // This maps temperature linearly so that tMax lands at y=0 and tMin at the canvas
                // bottom. With tMin=0, tMax=30 and height 180, a value of 15 lands at y=90.
                fun yFor(t: Double) = (size.height * (1 - (t - tMin) / (tMax - tMin))).toFloat()
                // «ноль»
                if (tMin < 0) {
                    drawLine(
                        gridColor,
                        start = androidx.compose.ui.geometry.Offset(0f, yFor(0.0)),
                        end = androidx.compose.ui.geometry.Offset(size.width, yFor(0.0)),
                        strokeWidth = 2f,
                    )
                }
                climate.forEachIndexed { i, m ->
                    val cx = i * colW + colW / 2
                    val top = yFor(m.tMax)
                    val bottom = yFor(m.tMin)
                    // The bar grows upward from its night value as progress rises.
                    val h = (bottom - top) * progress.value
                    val inSeason = m.month in bestMonths
                    // The full-height band is drawn before the bar so it sits behind it.
                    if (m.month == selected) {
                        drawRoundRect(
                            bandColor,
                            topLeft = androidx.compose.ui.geometry.Offset(cx - colW / 2 + 2, 0f),
                            size = androidx.compose.ui.geometry.Size(colW - 4, size.height),
                            cornerRadius = androidx.compose.ui.geometry.CornerRadius(colW / 2),
                        )
                    }
                    // The gradient runs from the day colour at the tMax end to the night colour at
                    // the tMin end. The height never drops below barW, so a tiny day/night gap
                    // still shows as a rounded pill.
                    drawRoundRect(
                        brush = Brush.verticalGradient(
                            listOf(dayColor, nightColor),
                            startY = top, endY = bottom,
                        ),
                        topLeft = androidx.compose.ui.geometry.Offset(cx - barW / 2, bottom - h),
                        size = androidx.compose.ui.geometry.Size(barW, maxOf(h, barW)),
                        cornerRadius = androidx.compose.ui.geometry.CornerRadius(barW / 2),
                        alpha = if (inSeason || m.month == selected) 1f else 0.45f,
                    )
                }
                // Температура моря
                val seaPoints = climate.mapIndexedNotNull { i, m ->
                    m.seaTemp?.let { (i * colW + colW / 2) to yFor(it) }
                }
                // A line needs at least two points, so a single sea value draws neither the line
                // nor its dot. Months without sea data are skipped, so the path joins the
                // neighbouring points directly.
                if (seaPoints.size > 1) {
                    val path = Path()
                    path.moveTo(seaPoints[0].first, seaPoints[0].second)
                    seaPoints.drop(1).forEach { (x, y) -> path.lineTo(x, y) }
                    drawPath(
                        path, seaColor.copy(alpha = progress.value),
                        style = androidx.compose.ui.graphics.drawscope.Stroke(
                            width = 4f,
                        ),
                    )
                    // Each dot is a white fill under a sea-coloured ring, and both fade in with
                    // progress.
                    seaPoints.forEach { (x, y) ->
                        drawCircle(dotColor, 6f, androidx.compose.ui.geometry.Offset(x, y), alpha = progress.value)
                        drawCircle(
                            seaColor, 6f, androidx.compose.ui.geometry.Offset(x, y),
                            style = androidx.compose.ui.graphics.drawscope.Stroke(width = 3f),
                            alpha = progress.value,
                        )
                    }
                }
            }
        }

        // Подписи месяцев + выбор
        Row(Modifier.fillMaxWidth()) {
            // Each label column has weight 1, so it lines up with its twelve-way canvas column
            // above.
            climate.forEach { m ->
                val isSel = m.month == selected
                Column(
                    Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(role = Role.Button) { selected = m.month }
                        .semantics {
                            // This sets the spoken label for the whole tappable column: month name
                            // plus daytime temperature.
                            contentDescription = "${MONTHS_FULL[m.month - 1]}, днём ${formatTemp(m.tMax)}"
                        }
                        .padding(vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Bold marks the selected month, while the month name below highlights the
                    // current month instead.
                    Text(
                        "${formatTemp(m.tMax)}°",
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = if (isSel) FontWeight.Bold else FontWeight.Medium,
                        color = if (isSel) Palette.ink else Palette.inkSecondary,
                    )
                    Text(
                        MONTHS_SHORT[m.month - 1],
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = if (m.month == currentMonth) FontWeight.Bold else FontWeight.Medium,
                        color = if (m.month == currentMonth) Palette.seaDeep else Palette.inkSecondary,
                        textAlign = TextAlign.Center,
                    )
                    // The rain mini-bar is 4dp plus up to 20dp in proportion to rainMax. For
                    // example, 10 rainy days against a maximum of 20 at full progress gives 14dp.
                    Spacer(Modifier.height(4.dp))
                    // Мини-столбик дождливых дней
                    Box(
                        Modifier
                            .width(6.dp)
                            .height((4 + 20f * (m.rainyDays / rainMax) * progress.value).dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(Palette.sea.copy(alpha = 0.5f)),
                    )
                }
            }
        }

        // Описание выбранного месяца
        Text(
            details,
            style = MaterialTheme.typography.bodyMedium,
        )

        // Легенда
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The day/night swatch uses the same gradient as the bars.
            Legend(Brush.verticalGradient(listOf(dayColor, nightColor)), stringResource(R.string.climate_day) + " / " + stringResource(R.string.climate_night))
            if (climate.any { it.seaTemp != null }) {
                // The sea entry appears only if at least one month has a sea temperature. A
                // two-stop gradient of one colour gives a flat swatch.
                Legend(Brush.linearGradient(listOf(seaColor, seaColor)), stringResource(R.string.climate_sea))
            }
            // This swatch uses the same half-alpha sea colour that fills the rain mini-bars.
            Legend(Brush.linearGradient(listOf(nightColor.copy(alpha = 0.5f), nightColor.copy(alpha = 0.5f))), stringResource(R.string.climate_rain_days))
        }

        Text(
            stringResource(R.string.climate_source),
            style = MaterialTheme.typography.labelSmall,
            color = Palette.inkSecondary,
        )
    }
}

/**
 * Draws one legend entry: a 10dp circle filled with the given brush, followed by its caption.
 */
@Composable
private fun Legend(brush: Brush, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(brush))
        Spacer(Modifier.width(6.dp))
        Text(
            text,
            style = MaterialTheme.typography.labelMedium,
            color = Palette.inkSecondary,
        )
    }
}
