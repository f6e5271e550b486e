/*
 * Renders the countries catalog as one lazy column. It starts with a header item and an optional
 * offline banner, then shows an error banner, an empty-catalog banner, or the featured pager with
 * the country list and the cross-directory search hits. Every item reads the same state snapshot
 * collected from CountriesViewModel. Actions go back to the view model (refresh, toggleFavorite)
 * or out through the navigation callbacks. Cover photos are prefetched twice: the first few covers
 * up front, and list covers by LazyColumn index while scrolling. Each tap passes an origin string
 * ("featured" or "list") that is the same prefix the card uses in its sharedPhoto key.
 */
package ru.sollano.app.ui.screens.countries

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.LocationCity
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.util.lerp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.abs
import ru.sollano.app.R
import ru.sollano.app.domain.model.SearchHit
import ru.sollano.app.ui.components.EmptyState
import ru.sollano.app.ui.components.GlassPill
import ru.sollano.app.ui.components.OfflineBanner
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.PrefetchPhotos
import ru.sollano.app.ui.components.PrimaryButton
import ru.sollano.app.ui.components.SecondaryButton
import ru.sollano.app.ui.components.bottomScrim
import ru.sollano.app.ui.components.categoryIcon
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.components.formatRub
import ru.sollano.app.ui.components.photoTextShadow
import ru.sollano.app.ui.components.pressScale
import ru.sollano.app.ui.components.sharedPhoto
import ru.sollano.app.ui.components.withFlag
import ru.sollano.app.ui.screens.common.FavoriteButton
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Palette
import ru.sollano.app.ui.theme.lightColors

@Composable
fun CountriesScreen(
    onOpenCountry: (String, String) -> Unit,
    onOpenAbout: () -> Unit,
    onOpenAccount: () -> Unit,
    onOpenHit: (SearchHit) -> Unit = {},
    vm: CountriesViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen sees no state updates
    // while it is stopped.
    val state by vm.state.collectAsStateWithLifecycle()
    // The carousel needs more than one featured country. With exactly one featured entry, both the
    // pager and the "all destinations" title are hidden, and that entry appears only in rows if it
    // is there at all.
    val showFeatured = state.query.isBlank() && state.kind == KindFilter.ALL && state.featured.size > 1
    val listState = rememberLazyListState()
    // Фоновый прогрев обложек первых карточек featured и списка.
    val featured = state.featured
    val rows = state.rows
    // Recomputed only when featured or rows change. Takes at most six of each, so it yields at
    // most 12 URLs, and mapNotNull drops entries without a hero photo. For example, 3 featured
    // entries with photos plus 6 rows of which 2 lack photos give 3 + 4 = 7 URLs.
    val featuredUrls = remember(featured, rows) {
        (featured.take(6) + rows.take(6)).mapNotNull { it.summary.heroPhoto?.url }
    }
    PrefetchPhotos(featuredUrls)
    // Индекс первой строки списка: после шапки, offline-баннера (если есть) и featured-секции с заголовком (если включена).
    val rowsStartOffset = (if (state.offlineSavedAt != null) 1 else 0) + 1 + (if (showFeatured) 2 else 0)
    // Обложка строки по индексу элемента LazyColumn.
    PrefetchPhotos(listState) { i -> state.rows.getOrNull(i - rowsStartOffset)?.summary?.heroPhoto?.url }
    // Item order here must match rowsStartOffset: header, optional offline banner, featured plus
    // all-title when shown, then rows. With both the offline banner and the featured section, the
    // offset is 1 + 1 + 2 = 4, so LazyColumn index 4 maps to rows[0]. Adding or removing an item
    // before the rows without updating that sum shifts which cover gets prefetched.
    LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(bottom = 24.dp)) {
        // The header receives a State holder from rememberUpdatedState rather than a plain value,
        // so code holding that holder reads the latest state after recompositions.
        item(key = "header") {
            with(CountriesScreenItemContent(vm, rememberUpdatedState(state), onOpenAbout, onOpenAccount)) { Content() }
        }
        // 0) Плашка «показан последний сохранённый снимок» — только при offline-открытии.
        state.offlineSavedAt?.let { savedAt ->
            item(key = "offline") { OfflineBanner(savedAt) }
        }
        // A failed load wins over the empty check. When the lists are empty and no catalog exists
        // yet, neither banner shows and the else branch adds no rows or hits.
        if (state.loadFailed) {
            item(key = "error") { LoadFailedBanner(onRetry = vm::refresh) }
        } else if (state.hasCatalog && state.rows.isEmpty() && state.hits.isEmpty()) {
            // Каталог загружен, но нет ни строк, ни совпадений — пустая заглушка, а не «неудачная попытка».
            item(key = "empty") { EmptyCatalogBanner(onRetry = vm::refresh) }
        } else {
            // 1) Featured carousel (только без поиска)
            if (showFeatured) {
                // The featured item and its title are added or removed together, which is the 2 in
                // rowsStartOffset.
                item(key = "featured") { FeaturedSection(state, onOpenCountry) }
                item(key = "all-title") { AllCountriesTitle(state) }
            }
            // 2) Single list
            items(state.rows.size, key = { i -> state.rows[i].summary.code }) { i ->
                CountryRowItem(i, state, onOpenCountry, vm)
            }
            // 3) Cities/attractions matched across the directory
            if (state.hits.isNotEmpty()) {
                item(key = "hits-title") { HitsTitle(state) }
                // The "hit-" prefix keeps these keys apart from row keys, which are bare country
                // codes. LazyColumn requires every key in the list to be unique.
                items(state.hits.size, key = { i -> "hit-" + state.hits[i].type + state.hits[i].countryCode + state.hits[i].id }) { i ->
                    SearchHitItem(i, state, onOpenHit)
                }
            }
        }
    }
}

/** Failed refresh with no cached catalog. */
@Composable
private fun LoadFailedBanner(onRetry: () -> Unit) {
    EmptyState(
        Icons.Outlined.WifiOff,
        stringResource(R.string.load_error_title),
        stringResource(R.string.load_error_body),
        action = { PrimaryButton(stringResource(R.string.retry), onRetry) },
    )
}

/** The catalog is loaded, but nothing matches the query or filter. */
@Composable
private fun EmptyCatalogBanner(onRetry: () -> Unit) {
    EmptyState(
        Icons.Outlined.SearchOff,
        stringResource(R.string.no_results_title),
        stringResource(R.string.no_results_body),
        action = { SecondaryButton(stringResource(R.string.retry), onRetry) },
    )
}

@Composable
private fun FeaturedSection(state: CountriesUiState, onOpenCountry: (String, String) -> Unit) {
    Column {
        SectionTitle(stringResource(R.string.featured_title))
        // The "featured" origin matches the pager's "featured-" photo key.
        FeaturedPager(state.featured) { code -> onOpenCountry(code, "featured") }
    }
}

/**
 * The count is rows.size, the length of the filtered list below, not the number of featured
 * countries.
 */
@Composable
private fun AllCountriesTitle(state: CountriesUiState) {
    SectionTitle(stringResource(R.string.all_destinations), state.rows.size)
}

/**
 * Indexes state.rows directly, so i must come from the items range built over the same state. The
 * "list" origin matches DestinationCard's default, giving the photo key "list-<code>".
 */
@Composable
private fun CountryRowItem(i: Int, state: CountriesUiState, onOpenCountry: (String, String) -> Unit, vm: CountriesViewModel) {
    val row = state.rows[i]
    DestinationCard(
        row,
        onClick = { onOpenCountry(row.summary.code, "list") },
        onFavorite = { fav -> vm.toggleFavorite(row.summary.code, fav) },
        modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 8.dp),
    )
}

/**
 * The count is the number of hits from the current query.
 */
@Composable
private fun HitsTitle(state: CountriesUiState) {
    SectionTitle(stringResource(R.string.search_hits_title), state.hits.size)
}

@Composable
private fun SearchHitItem(i: Int, state: CountriesUiState, onOpenHit: (SearchHit) -> Unit) {
    val hit = state.hits[i]
    SearchHitRow(hit, onClick = { onOpenHit(hit) })
}

/**
 * The string resource gives the icon its accessibility label, which is what the clear button is
 * announced by.
 */
@Composable
private fun ClearQueryIcon() {
    Icon(Icons.Outlined.Close, stringResource(R.string.clear_search), tint = Palette.inkSecondary)
}

/**
 * A null count hides the number. A count of 0 is still shown as "0".
 */
@Composable
private fun SectionTitle(text: String, count: Int? = null) {
    Row(
        Modifier.fillMaxWidth().padding(start = Dimens.screenPadding, top = 28.dp, end = Dimens.screenPadding, bottom = 12.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // The weight gives the title all width not taken by the count, which pushes the count to
        // the end of the row.
        Text(text, style = MaterialTheme.typography.headlineMedium, modifier = Modifier.weight(1f))
        if (count != null) Text(count.toString(), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * A hoisted text field: the caller owns query and must feed each onQuery value back in, or the
 * typed text will not show.
 */
@Composable
internal fun SearchPill(query: String, onQuery: (String) -> Unit, modifier: Modifier = Modifier) {
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // lambda below.
    val searchLabel = stringResource(R.string.search_label)
    Row(
        modifier.fillMaxWidth().height(56.dp)
            .clip(RoundedCornerShape(50)).background(Palette.sand)
            .padding(start = 20.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Search, null, tint = Palette.inkSecondary)
        Spacer(Modifier.width(12.dp))
        // Подсказка рисуется под полем, пока запрос пуст.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // The hint shows only while query is empty, so a query of just spaces hides it. The
            // hint is declared before the field, so it draws underneath.
            if (query.isEmpty()) Text(stringResource(R.string.search_hint), style = MaterialTheme.typography.bodyLarge, color = Palette.inkSecondary)
            BasicTextField(
                value = query, onValueChange = onQuery, singleLine = true,
                cursorBrush = SolidColor(Palette.seaDeep),
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = Palette.ink),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                modifier = Modifier.fillMaxWidth().semantics { contentDescription = searchLabel },
            )
        }
        // Clearing sends an empty string through the same onQuery path as typing.
        if (query.isNotEmpty()) IconButton(onClick = { onQuery("") }) { ClearQueryIcon() }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FeaturedPager(items: List<CountryRow>, onOpen: (String) -> Unit) {
    // The page count is a lambda reading items.size, so the pager follows changes to the list.
    val pagerState = rememberPagerState(pageCount = { items.size })
    val reduceMotion = LocalReduceMotion.current
    // Pages are keyed by country code, so per-page remembered state follows the country if the
    // list order changes.
    HorizontalPager(state = pagerState, contentPadding = PaddingValues(horizontal = 32.dp), pageSpacing = 12.dp,
        key = { items[it].summary.code }) { page ->
        val row = items[page]
        // The offset is read during composition and captured by the graphicsLayer lambdas below,
        // for both the card transform and the photo parallax.
        val pageOffset = offsetFor(pagerState, page)
        // One source per page is shared by pressScale and clickable, so the press effect reacts to
        // the same touches that open the country.
        val interactionSource = remember { MutableInteractionSource() }
        val cardLabel = stringResource(R.string.open_country, row.summary.nameRu)
        Box(Modifier.fillMaxWidth().aspectRatio(0.80f)
            .graphicsLayer {
                if (!reduceMotion) {
                    // f is 1 for the centered page and falls to 0 at one page away. With offset
                    // -0.7, f = 0.3, scale = lerp(0.9, 1, 0.3) = 0.93 and alpha = lerp(0.6, 1,
                    // 0.3) = 0.72. Offsets beyond ±1 are clamped, so the scale is 0.9 and alpha is
                    // 0.6. With reduceMotion, the layer keeps scale 1 and alpha 1.
                    val f = (1f - abs(pageOffset).coerceIn(0f, 1f))
                    scaleX = lerp(0.9f, 1f, f); scaleY = lerp(0.9f, 1f, f); alpha = lerp(0.6f, 1f, f)
                }
            }
            .pressScale(interactionSource)
            .clip(RoundedCornerShape(Dimens.photoRadius))
            .clickable(interactionSource, indication = null, role = Role.Button) { onOpen(row.summary.code) }
            .semantics { contentDescription = cardLabel }) {
            // The shared key "featured-<code>" matches the "featured" origin passed by
            // FeaturedSection. The photo is enlarged 1.15 times and shifted by width × offset ×
            // 0.12; for a 300 px wide image at offset 0.3, that is 10.8 px. With reduceMotion, the
            // photo is neither scaled nor shifted.
            PhotoImage(row.summary.heroPhoto, Modifier.fillMaxSize().sharedPhoto("featured-" + row.summary.code, RoundedCornerShape(Dimens.photoRadius)),
                imageModifier = Modifier.graphicsLayer { if (!reduceMotion) { scaleX = 1.15f; scaleY = 1.15f; translationX = size.width * pageOffset * 0.12f } })
            // The scrim is drawn above the photo and below the text column.
            Box(Modifier.fillMaxSize().bottomScrim())
            Column(Modifier.align(Alignment.BottomStart).padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                GlassPill(withFlag(row.summary.code, row.summary.region))
                Text(row.summary.nameRu, style = MaterialTheme.typography.displayMedium.copy(shadow = photoTextShadow), color = Color.White, maxLines = 2)
                if (row.summary.tagline.isNotBlank()) Text(row.summary.tagline, style = MaterialTheme.typography.bodyLarge.copy(shadow = photoTextShadow), color = Color.White.copy(alpha = 0.88f), maxLines = 2, overflow = TextOverflow.Ellipsis)
                // The budget line shows only when monthlyBudgetRub is non-null.
                row.summary.filters.monthlyBudgetRub?.let {
                    Text(stringResource(R.string.from_per_month, formatRub(it)), style = MaterialTheme.typography.labelLarge, color = lightColors.SeaFoam)
                }
            }
        }
    }
}

/**
 * A pure function. currentPage 2 with fraction 0.3 gives 2 - 3 + 0.3 = -0.7 for page 3 and 0.3 for
 * page 2, so pages to the right of the current one get negative offsets.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun offsetFor(pagerState: PagerState, page: Int) = pagerState.currentPage - page + pagerState.currentPageOffsetFraction

/**
 * Public and reusable. The origin parameter sets the shared photo key to origin + "-" + code, and
 * callers passing a different origin must send the same string to their navigation. The card keeps
 * a fixed 1.35 aspect ratio whatever the text length.
 */
@Composable
fun DestinationCard(row: CountryRow, onClick: () -> Unit, onFavorite: (Boolean) -> Unit, modifier: Modifier = Modifier, origin: String = "list") {
    val summary = row.summary
    val interactionSource = remember { MutableInteractionSource() }
    val cardLabel = stringResource(R.string.open_country, summary.nameRu)
    Box(modifier.fillMaxWidth().aspectRatio(1.35f).pressScale(interactionSource)
        .clip(RoundedCornerShape(Dimens.photoRadius))
        .clickable(interactionSource, indication = null, role = Role.Button, onClick = onClick)
        .semantics { contentDescription = cardLabel }) {
        PhotoImage(summary.heroPhoto, Modifier.fillMaxSize().sharedPhoto(origin + "-" + summary.code, RoundedCornerShape(Dimens.photoRadius)))
        Box(Modifier.fillMaxSize().bottomScrim(0.8f))
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.Top) {
            // Устаревшая страна — янтарная плашка с датой, свежая — нейтральная «обновлено».
            if (row.stale) {
                Row(
                    Modifier.clip(RoundedCornerShape(50)).background(Palette.amberSoft).padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Outlined.WarningAmber, null, Modifier.size(14.dp), tint = Palette.amberText)
                    Spacer(Modifier.width(4.dp))
                    // The stale badge shows only the bare date. The fresh branch wraps the date in
                    // the updated_at template.
                    Text(formatDate(summary.updatedAt), style = MaterialTheme.typography.labelMedium, color = Palette.amberText)
                }
            } else {
                GlassPill(stringResource(R.string.updated_at, formatDate(summary.updatedAt)))
            }
            // The weighted spacer pushes the favorite button to the right edge, whichever badge is
            // shown.
            Spacer(Modifier.weight(1f))
            // The Boolean from FavoriteButton is passed unchanged to onFavorite. CountryRowItem
            // forwards it to vm.toggleFavorite with the country code.
            FavoriteButton(favorite = row.favorite, onToggle = onFavorite, onPhoto = true)
        }
        Column(Modifier.align(Alignment.BottomStart).padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(withFlag(summary.code, summary.region), style = MaterialTheme.typography.labelMedium, color = Color.White.copy(alpha = 0.85f))
            // List cards cap the name at one line with an ellipsis, while the pager allows two.
            Text(summary.nameRu, style = MaterialTheme.typography.headlineMedium.copy(shadow = photoTextShadow), color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (summary.tagline.isNotBlank()) Text(summary.tagline, style = MaterialTheme.typography.bodySmall.copy(shadow = photoTextShadow), color = Color.White.copy(alpha = 0.85f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}


/**
 * Rows are tappable across the full width. The leading icon depends on hit.type: exactly "city"
 * gets the city icon, and any other type takes its icon from categoryIcon applied to the subtitle.
 */
@Composable
private fun SearchHitRow(hit: SearchHit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = Dimens.screenPadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).clip(CircleShape).background(Palette.seaFoam), contentAlignment = Alignment.Center) {
            Icon(if (hit.type == "city") Icons.Outlined.LocationCity else categoryIcon(hit.subtitle), null, tint = Palette.seaDeep)
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(hit.name, style = MaterialTheme.typography.titleMedium, color = Palette.ink)
            // Blank parts are dropped before joining with " · ". A blank subtitle leaves only the
            // flag-prefixed country name. If both parts are blank, the meta line is an empty text.
            val meta = listOf(withFlag(hit.countryCode, hit.countryName), hit.subtitle).filter { it.isNotBlank() }.joinToString(" · ")
            Text(meta, style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary)
        }
    }
}
