/*
 * Draws the top block of a country's list: a full-width hero photo that moves with scrolling, two
 * gradient overlays, and a bottom-left column with the flag pill, name, optional tagline and
 * last-update pill. The parallax reads the passed LazyListState inside the photo's graphics layer.
 * The shared-photo key is built from the view model's origin and the country code. The uiState
 * stale flag picks between a plain glass pill and an amber warning pill for the update date. An
 * optional photographer credit sits bottom-right, and a white strip with rounded top corners
 * closes the block at its bottom edge.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.components.GlassPill
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.bottomScrim
import ru.sollano.app.ui.components.kenBurns
import ru.sollano.app.ui.components.photoTextShadow
import ru.sollano.app.ui.components.sharedPhoto
import ru.sollano.app.ui.components.topScrim
import ru.sollano.app.ui.components.withFlag
import ru.sollano.app.ui.theme.Palette
import ru.sollano.app.R

/**
 * An extension on LazyItemScope, so it can only be called from inside a lazy list item. Setting
 * reduce to true turns off only the photo parallax; the list state is only read, never changed.
 */
@Composable
internal fun LazyItemScope.CountryHeroItem(
    country: Country,
    reduce: Boolean,
    list: LazyListState,
    vm: CountryViewModel,
    uiState: CountryUiState,
) {
    // Шапка страны: фото, пилюля флага, название, слоган, «обновлено».
    Box(
        Modifier
            .fillMaxWidth()
            .height(HeroHeight)
            .clip(RoundedCornerShape(0.dp))
    ) {
        // The shared key joins origin and country code with a hyphen. The same country reached
        // from two different origins therefore gets two distinct keys.
        PhotoImage(
            photo = country.heroPhoto,
            // Лёгкий параллакс при прокрутке (только первый пункт ленты), если анимации не снижены.
            modifier = Modifier.fillMaxSize()
                    .graphicsLayer {
                        // The scroll offset is read inside the graphicsLayer lambda, so scrolling
                        // updates the layer without recomposing this item. The index check matters
                        // because firstVisibleItemScrollOffset belongs to whichever item is first.
                        // Once another item leads the list, its offset would otherwise move this
                        // photo.
                        if (!reduce && list.firstVisibleItemIndex == 0) {
                            // The photo moves down by half the scroll distance. For example, an
                            // offset of 200 px gives translationY 100 px, so the photo seems to
                            // scroll at half the list's speed.
                            translationY = list.firstVisibleItemScrollOffset * 0.5f
                        }
                    }
                    .sharedPhoto("${vm.origin}-${country.code}"),
            // alt для скринридера: фото страны + её название.
            contentDescription = stringResource(R.string.photo_of, country.nameRu),
            imageModifier = Modifier.kenBurns(),
        )
        // Градиенты сверху и снизу, чтобы текст читался поверх фото.
        Box(Modifier.fillMaxSize().topScrim())
        Box(Modifier.fillMaxSize().bottomScrim(strength = 0.92f))

        // Нижний блок: пилюля флага + регион, название, слоган, «обновлено».
        Column(
            Modifier.align(Alignment.BottomStart)
                .padding(start = 24.dp, end = 24.dp, bottom = 52.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The pill text is built by withFlag from the country code and region.
            GlassPill(withFlag(country.code, country.region))
            Text(
                country.nameRu,
                style = MaterialTheme.typography.displayLarge.copy(shadow = photoTextShadow),
                color = Color.White,
            )
            // A null, empty or whitespace-only tagline removes the Text entirely. spacedBy then
            // adds no extra 10 dp gap for it.
            if (!country.tagline.isNullOrBlank()) {
                Text(
                    country.tagline,
                    style = MaterialTheme.typography.bodyLarge.copy(shadow = photoTextShadow),
                    color = Color.White.copy(alpha = 0.9f),
                )
            }
            // The wrapping Box keeps the update indicator a single child of the column, whichever
            // branch is taken.
            Box(Modifier) {
                // Данные страны устарели → амберная пилюля с предупреждением.
                if (uiState.countryStale) {
                    // RoundedCornerShape(50) is a percentage, so the row gets fully rounded pill
                    // ends at any height.
                    Row(
                        Modifier.clip(RoundedCornerShape(50))
                            .background(Palette.amberSoft)
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The content description is null because the text next to the icon
                        // already states the warning.
                        Icon(
                            Icons.Outlined.WarningAmber,
                            null,
                            modifier = Modifier.size(16.dp),
                            tint = Palette.amberText,
                        )
                        Spacer(Modifier.width(6.dp))
                        // This uses the same formatted updatedAt as the normal pill; only the
                        // string resource and the amber colours differ.
                        Text(
                            stringResource(R.string.updated_at_stale, formatDate(country.updatedAt)),
                            color = Palette.amberText,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                } else {
                    GlassPill(text = stringResource(R.string.updated_at, formatDate(country.updatedAt)))
                }
            }
        }

        // Кредит фотографа — мелко в углу.
        country.heroPhoto?.credit?.takeIf { it.isNotBlank() }?.let { credit ->
            Text(
                stringResource(R.string.photo_credit, credit),
                style = MaterialTheme.typography.labelSmall,
                color = Color.White.copy(alpha = 0.6f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 36.dp)
                    .fillMaxWidth(0.6f),
            )
        }

        // Скруглённый край «листа» — стык с подложкой ленты.
        Box(
            Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(28.dp)
                .background(Palette.white, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)),
        )
    }
}
