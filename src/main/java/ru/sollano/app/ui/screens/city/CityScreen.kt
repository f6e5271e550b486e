/*
 * Shows one city's detail page from the CityViewModel state: a progress bar until both city and
 * country are loaded, then a lazy list of the hero, about, optional tips, a climate block and the
 * sights. A top bar is drawn over the list. It fades in with the scroll fraction, which also sets
 * the status bar icon colour. Tapping a sight calls vm.openSight(id). The sheet appears while the
 * state's openSight matches a listed sight, and closing it calls vm.openSight(null). The helper
 * composables below draw the section titles, tip rows, sight cards and climate section.
 */
package ru.sollano.app.ui.screens.city

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.domain.ClimateAdvisor
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.components.ClimateChart
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.categoryIcon
import ru.sollano.app.ui.components.monthRangesLabel
import ru.sollano.app.ui.components.pressScale
import ru.sollano.app.ui.screens.common.RoundIconButton
import ru.sollano.app.ui.screens.country.AttractionSheet
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Palette

@Composable
fun CityScreen(onBack: () -> Unit, vm: CityViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen only follows the state while it is visible.
    val state by vm.state.collectAsStateWithLifecycle()
    val city = state.city
    val country = state.country
    val list = rememberLazyListState()
    val reduce = LocalReduceMotion.current
    val ctx = LocalContext.current
    val uri = LocalUriHandler.current
    // 0 while the top of the hero is visible, 1 once it has scrolled 900px or the next item is first
    val scrolled by remember {
        // Worked numbers: index 0 at offset 450 gives 0.5; offset 1200 gives 1.33, clamped to 1;
        // any index above 0 gives 1 at once.
        derivedStateOf { if (list.firstVisibleItemIndex > 0) 1f else (list.firstVisibleItemScrollOffset / 900f).coerceIn(0f, 1f) }
    }
    val view = LocalView.current
    val dark = Palette.isDark
    // The safe cast yields null when the view's context is not an Activity, and then the status
    // bar is left alone, as it is in edit mode.
    val window = (view.context as? Activity)?.window
    if (window != null && !view.isInEditMode) {
        // Keyed on the boolean, so the block reruns only when the 0.6 threshold is crossed, not on
        // every scrolled pixel. Dark icons are used only when the bar is mostly white and the
        // theme is light.
        LaunchedEffect(scrolled > 0.6f) {
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = scrolled > 0.6f && !dark
        }
        // Keyed on Unit, so it is set up once. On leaving the screen the appearance of the theme
        // (dark icons in light, light icons in dark) is restored, whatever the scroll position was.
        DisposableEffect(Unit) {
            onDispose { WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !dark }
        }
    }
    // The effects above are still registered while loading, so the status bar is handled even
    // before data arrives. The early return skips the list and the sheet.
    if (city == null || country == null) {
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
            color = Palette.sea,
            trackColor = Palette.seaFoam,
        )
        return
    }
    Box(Modifier.fillMaxSize().background(Palette.white)) {
        // navigationBarsPadding keeps the last row above the system navigation bar, and the 32dp
        // bottom padding adds space after it.
        LazyColumn(state = list, contentPadding = PaddingValues(bottom = 32.dp), modifier = Modifier.navigationBarsPadding()) {
            item(key = "hero") { CityHeroItem(city = city, reduce = reduce, list = list, country = country, state = rememberUpdatedState(state)) }
            item(key = "about") { CityAboutItem(city, uri, ctx) }
            // The tips item exists only when tips is non-null. It builds a CityTipsItem and calls
            // its invoke inside the item.
            city.tips?.let { tips -> item(key = "tips") { with(CityTipsItem(tips)) { invoke() } } }
            // Any other size, including an empty list, drops the whole climate item.
            if (city.climate.size == 12) {
                item(key = "climate") { ClimateBlock(country = country, city = city) }
            }
            // Each row's key comes from the sight id, so ids must be unique: LazyColumn rejects
            // duplicate keys.
            if (state.sights.isNotEmpty()) {
                item(key = "sights-title") { SightsTitle(state) }
                state.sights.forEach { sight ->
                    item(key = "s-${sight.id}") {
                        SightRow(sight, { vm.openSight(sight.id) }, Modifier.padding(horizontal = Dimens.screenPadding, vertical = 6.dp))
                    }
                }
            }
        }

        // Drawn after the LazyColumn inside the Box, so it sits on top of the list. Its background
        // alpha equals scrolled, which makes it clear over the hero and solid white at 1.
        Row(
            Modifier
                .fillMaxWidth()
                .background(Palette.white.copy(alpha = scrolled))
                .statusBarsPadding()
                .height(64.dp)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fourth argument is true while scrolled is below 0.6, the same threshold that
            // switches the status bar icons.
            RoundIconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.back), onBack, scrolled < 0.6f)
            Spacer(Modifier.width(12.dp))
            Text(
                city.name,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.graphicsLayer { alpha = ((scrolled - 0.5f) * 2f).coerceIn(0f, 1f) },
            )
        }
    }
    // If openSight names an id that is no longer in sights, no sheet is shown, although openSight
    // stays set.
    state.openSight?.let { id ->
        state.sights.firstOrNull { it.id == id }?.let { sight ->
            AttractionSheet(sight, city.name, { vm.openSight(null) }, null)
        }
    }
}

@Composable
internal fun Title(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it adds lies outside this 28dp/14dp
    // spacing.
    Text(text, style = MaterialTheme.typography.headlineMedium, modifier = modifier.padding(top = 28.dp, bottom = 14.dp))
}

@Composable
internal fun TipRow(icon: ImageVector, label: String, value: String, modifier: Modifier = Modifier) {
    // Top alignment keeps the icon next to the label when the value wraps onto several lines.
    Row(modifier, verticalAlignment = Alignment.Top) {
        Box(Modifier.size(36.dp).background(Palette.white, CircleShape), contentAlignment = Alignment.Center) {
            // The icon has no content description, so the label and value texts carry the meaning
            // for accessibility.
            Icon(icon, null, Modifier.size(20.dp), tint = Palette.seaDeep)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(label, style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary)
            Text(value, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

@Composable
fun SightRow(sight: Attraction, onClick: () -> Unit, modifier: Modifier = Modifier, subtitle: String? = null) {
    // One interaction source is shared by pressScale and clickable, so the scale reacts to the
    // same presses that trigger onClick. Since indication is null there is no ripple, and the
    // scale is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier
            .fillMaxWidth()
            .pressScale(interactionSource)
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
            .background(Palette.sand)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PhotoImage(
            sight.photo,
            Modifier
                .size(92.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentDescription = sight.name,
            placeholderIcon = categoryIcon(sight.category),
        )
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Null parts are dropped before joining. For example, category "Museum" with subtitle
            // "2 km" gives "MUSEUM · 2 KM", and with no subtitle it gives "MUSEUM". If both are
            // null, the line is an empty string.
            Text(listOfNotNull(sight.category, subtitle).joinToString(" · ").uppercase(), style = MaterialTheme.typography.labelSmall, color = Palette.seaDeep, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(sight.name, style = MaterialTheme.typography.titleMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(sight.description, style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** Климат города по месяцам и лучшее время для поездки. */
@Composable
internal fun ClimateBlock(country: Country, city: City) {
    // The same sea flag feeds both the best-month calculation and the chart, so the two always
    // judge months by the same rule.
    val beach = country.filters.hasSea
    val best = ClimateAdvisor.ranges(ClimateAdvisor.bestMonths(city.climate, beach))
    Column(Modifier.padding(horizontal = Dimens.screenPadding)) {
        Title(stringResource(R.string.climate_in, city.name))
        // When ClimateAdvisor returns no ranges, the best-time sentence is left out and only the
        // title and chart are shown.
        if (best.isNotEmpty()) {
            Text(
                stringResource(R.string.climate_best, monthRangesLabel(best)),
                style = MaterialTheme.typography.bodyMedium,
                color = Palette.seaDeep,
                modifier = Modifier.padding(bottom = 12.dp),
            )
        }
        ClimateChart(city.climate, beach = beach)
    }
}

/** Заголовок списка достопримечательностей города. */
@Composable
internal fun SightsTitle(state: CityUiState) {
    // The count follows a " · " separator; with 5 sights it reads as the title followed by " · 5".
    // CityScreen calls this only when sights is non-empty.
    Title(
        stringResource(R.string.city_sights_title) + " · ${state.sights.size}",
        Modifier.padding(horizontal = Dimens.screenPadding),
    )
}
