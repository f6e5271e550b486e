/*
 * Renders a home-screen widget that counts down to the next trip and works out all its text before
 * composing anything. provideGlance reads the stored trips once and picks the next one relative to
 * today. It then looks up cached country data and, if the country has a main city, fetches the
 * current weather there. The title, subtitle and launch intent are then captured by the Glance
 * content block, which only lays them out.
 */
package ru.sollano.app.widget

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import dagger.hilt.android.EntryPointAccessors
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlin.math.roundToInt
import ru.sollano.app.MainActivity
import ru.sollano.app.R
import ru.sollano.app.domain.TripCountdown
import ru.sollano.app.ui.theme.lightColors
import ru.sollano.app.work.Notifier
import ru.sollano.app.work.WorkerDeps

/**
 * Виджет "Путешествие". Показывает отсчёт до ближайшей поездки и температуру
 * в первом из главных городов страны.
 */
class TripWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Dependencies come from a Hilt entry point on the application context rather than through
        // constructor injection.
        val deps = EntryPointAccessors.fromApplication(context.applicationContext, WorkerDeps::class.java)
        // first() takes a single snapshot of the trips flow, so later changes show only when
        // provideGlance runs again.
        val trips = deps.preferences().trips.first()
        val trip = TripCountdown.next(trips, LocalDate.now())
        // Null when there is no trip or when cachedCountry returns nothing for the code.
        val country = trip?.let { deps.content().cachedCountry(it.code) }
        val capital = country?.mainCities?.firstOrNull()
        val weatherText = capital?.let {
            // A failed weather result becomes null, so the subtitle drops the weather part; a
            // temperature of 22.6 shows as "City: 23°".
            deps.weather().current(it.location).getOrNull()?.let { weather -> "${it.name}: ${weather.tempC.roundToInt()}°" }
        }

        // With no trip the no-trip text is used; with daysLeft 0 the country name fills the today
        // text, falling back to the code. Otherwise daysLeft picks the plural form and is also its
        // argument, e.g. 3 days.
        val title = when {
            trip == null -> context.getString(R.string.widget_no_trip)
            trip.daysLeft == 0 -> context.getString(R.string.widget_today, country?.nameRu ?: trip.code)
            else -> context.resources.getQuantityString(R.plurals.widget_days, trip.daysLeft, trip.daysLeft)
        }
        // Null parts are skipped and the rest are joined with " · ", so an uncached country and
        // missing weather give an empty subtitle.
        val subtitle = if (trip == null) context.getString(R.string.widget_no_trip_hint)
        else listOfNotNull(country?.nameRu, weatherText).joinToString(" · ")

        // The country extra is added only when a trip exists; otherwise MainActivity opens without
        // it.
        val openIntent = Intent(context, MainActivity::class.java).also { intent ->
            trip?.let { intent.putExtra(Notifier.EXTRA_COUNTRY, it.code) }
        }

        provideContent {
            Column(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .cornerRadius(20.dp)
                    .background(lightColors.SeaDeep)
                    .padding(16.dp)
                    .clickable(actionStartActivity(openIntent)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = context.getString(R.string.app_name),
                    style = TextStyle(color = ColorProvider(lightColors.SeaFoam), fontSize = 12.sp),
                )
                Spacer(GlanceModifier.height(4.dp))
                Text(
                    text = title,
                    style = TextStyle(color = ColorProvider(Color.White), fontSize = 22.sp, fontWeight = FontWeight.Bold),
                )
                Spacer(GlanceModifier.height(2.dp))
                Text(
                    text = subtitle,
                    style = TextStyle(color = ColorProvider(lightColors.SeaFoam), fontSize = 14.sp),
                    maxLines = 2,
                )
            }
        }
    }
}
