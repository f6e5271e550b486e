/*
 * Renders a city's travel tips as one lazy-list item: a title followed by a rounded sand-coloured
 * card of six rows. Each row pairs an icon, a localized label and one field of the given CityTips.
 */
package ru.sollano.app.ui.screens.city

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Directions
import androidx.compose.material.icons.outlined.Hotel
import androidx.compose.material.icons.outlined.Restaurant
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Train
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sollano.app.R
import ru.sollano.app.domain.model.CityTips
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * The member extension needs both a CityTips-bound instance and a LazyItemScope receiver, so it is
 * called from inside a lazy list item block.
 */
internal class CityTipsItem(private val tips: CityTips) {
    @Composable
    fun LazyItemScope.invoke() {
        Column(modifier = Modifier.padding(horizontal = Dimens.screenPadding)) {
            Title(stringResource(R.string.city_tips))
            // List order is display order. Each Triple holds an icon, a string resource id and the
            // matching tips value.
            val rows = listOf(
                Triple(Icons.Outlined.CalendarMonth, R.string.tip_best_for, tips.bestFor),
                Triple(Icons.Outlined.Schedule, R.string.tip_days, tips.days),
                Triple(Icons.Outlined.Directions, R.string.tip_getting_there, tips.gettingThere),
                Triple(Icons.Outlined.Hotel, R.string.tip_where_to_stay, tips.whereToStay),
                Triple(Icons.Outlined.Train, R.string.tip_transport, tips.transport),
                Triple(Icons.Outlined.Restaurant, R.string.tip_food, tips.food),
            )
            // Clipping comes before the background so the sand fill follows the rounded corners.
            // The later padding insets the rows inside that fill.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimens.cardRadius))
                    .background(Palette.sand)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Labels are resolved to text here, during composition, from their resource ids.
                rows.forEach { (icon, label, value) -> TipRow(icon, stringResource(label), value, Modifier) }
            }
        }
    }
}
