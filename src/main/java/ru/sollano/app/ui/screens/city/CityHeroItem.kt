/*
 * Draws the 520 dp hero block at the top of a city screen's lazy list. The city photo fills the
 * box and has scrims drawn over it. A column at the bottom left stacks a kind and country pill,
 * the city name and a weather card read from the shared UI state. Unless reduce is set, the photo
 * shifts with the list's scroll offset. The bottom edge ends in an optional photo credit and a
 * white strip with rounded top corners.
 */
package ru.sollano.app.ui.screens.city

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.sollano.app.R
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.components.GlassPill
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.WeatherGlassCard
import ru.sollano.app.ui.components.bottomScrim
import ru.sollano.app.ui.components.categoryIcon
import ru.sollano.app.ui.components.kenBurns
import ru.sollano.app.ui.components.photoTextShadow
import ru.sollano.app.ui.components.seaPlaceholder
import ru.sollano.app.ui.components.sharedPhoto
import ru.sollano.app.ui.components.topScrim
import ru.sollano.app.ui.theme.Palette

@Composable
internal fun LazyItemScope.CityHeroItem(
    city: City,
    reduce: Boolean,
    list: LazyListState,
    country: Country,
    state: State<CityUiState>,
) {
    Box(
        modifier = Modifier.fillMaxWidth().height(520.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        PhotoImage(
            photo = city.photo,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Parallax: the hero image moves at half the scroll speed while it is the first visible item
                    if (!reduce && list.firstVisibleItemIndex == 0) {
                        // Worked example: a scroll offset of 200 px gives translationY 100 px, so
                        // the image lags behind the scroll. Reading list state inside
                        // graphicsLayer means scroll changes only redraw the layer rather than
                        // recomposing the item.
                        translationY = list.firstVisibleItemScrollOffset * 0.5f
                    }
                }
                .sharedPhoto("city-${country.code}-${city.id}"),
            contentDescription = city.name,
            imageModifier = Modifier.kenBurns(),
            placeholderIcon = categoryIcon("Город"),
            placeholderBrush = seaPlaceholder,
        )
        // Box draws children in declaration order, so these scrims cover the photo but stay
        // beneath the text added after them.
        Box(modifier = Modifier.fillMaxSize().topScrim())
        Box(modifier = Modifier.fillMaxSize().bottomScrim(strength = 0.92f))

        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 24.dp, end = 24.dp, bottom = 52.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            GlassPill("${city.kind} · ${country.nameRu}")
            Text(
                text = city.name,
                color = Color.White,
                style = MaterialTheme.typography.displayLarge.copy(shadow = photoTextShadow),
            )
            // Reading state.value here subscribes this item to state changes, so new weather or a
            // failure flag redraws the card.
            WeatherGlassCard(weather = state.value.weather, failed = state.value.weatherFailed)
        }

        // The credit appears only when photo and credit are non-null and the credit is not blank.
        // A credit of only spaces shows nothing.
        city.photo?.credit?.takeIf { it.isNotBlank() }?.let { credit ->
            Text(
                text = stringResource(R.string.photo_credit, credit),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 36.dp)
                    .fillMaxWidth(fraction = 0.6f),
                color = Color.White.copy(alpha = 0.6f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // Drawn last, this 28 dp strip overlaps the bottom of the photo. The column's 52 dp bottom
        // padding and the credit's 36 dp keep both above the strip.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(28.dp)
                .background(
                    Palette.white,
                    RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
                ),
        )
    }
}
