/*
 * Renders a country's detail screen in Compose. It collects CountryViewModel state and shows the
 * content, a load error with a retry button, or a progress bar. One LazyListState is shared by the
 * content list, the collapsing top bar's opacity, the status-bar icon colour and the pinning of
 * the sticky tab bar. countryTabs and visibleBlocks derive which tabs and which RULES blocks exist
 * from the country's data. The selected tab, the selected block and the expanded section ids are
 * kept in rememberSaveable state. The gallery viewer and the attraction sheet are drawn over the
 * screen whenever the state holds a photo index or an attraction id.
 */
package ru.sollano.app.ui.screens.country

import android.app.Activity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.domain.model.Block
import ru.sollano.app.domain.model.ContentLevel
import ru.sollano.app.domain.model.Continent
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.components.EmptyState
import ru.sollano.app.ui.components.PrefetchPhotos
import ru.sollano.app.ui.components.PrimaryButton
import ru.sollano.app.ui.screens.common.FavoriteButton
import ru.sollano.app.ui.screens.common.RoundIconButton
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.LocalReduceMotion
import ru.sollano.app.ui.theme.Palette
import kotlinx.coroutines.launch

internal val HeroHeight = 480.dp

/** Блоки, в которых есть что показать: секции или (для отпуска) бюджет и чек-лист. */
fun visibleBlocks(country: Country): List<Block> = Block.entries.filter { block ->
    country.sectionsOf(block).isNotEmpty() || (block == Block.VACATION && (country.budget != null || country.checklist.isNotEmpty()))
}

/**
 * Every navigation callback except onBack defaults to a no-op, so callers pass only the ones they
 * support; the view model comes from Hilt unless a test or preview supplies one.
 */
@Composable
fun CountryScreen(
    onBack: () -> Unit,
    onOpenCity: (String) -> Unit = {},
    onOpenSights: () -> Unit = {},
    onOpenCities: () -> Unit = {},
    onOpenPlan: () -> Unit = {},
    onOpenMap: () -> Unit = {},
    onOpenDocuments: () -> Unit = {},
    onOpenPhrasebook: () -> Unit = {},
    onWriteReport: () -> Unit = {},
    vm: CountryViewModel = hiltViewModel(),
) {
    val state by vm.state.collectAsStateWithLifecycle()
    val country = state.country
    val list = rememberLazyListState()
    // While the hero (item 0) is first visible, progress is its scroll offset in pixels divided by
    // 900, clamped to 0..1, so an offset of 450 gives 0.5; once any later item is first, progress
    // is 1.
    val collapse by remember { derivedStateOf {
        if (list.firstVisibleItemIndex <= 0) (list.firstVisibleItemScrollOffset / 900f).coerceIn(0f, 1f)
        else 1f
    } }

    // Icons turn dark when nothing is loaded (no photo behind the bar) or once the bar is more
    // than 60% collapsed, the same 0.6 threshold CollapsingTopBar uses for its onPhoto buttons.
    StatusBarOverPhoto(darkIcons = country == null || collapse > 0.6f)

    // The top bar is the last child of this Box, so it is drawn over the list, the error state and
    // the progress bar.
    Box(Modifier.fillMaxSize().background(Palette.white)) {
        // Exactly one of three states shows: loaded content, a failure with a retry that calls
        // vm.refresh, or an indeterminate progress bar while loading.
        if (country != null) {
            CountryContent(
                state, country, vm, list,
                onOpenGallery = { vm.openGallery(it) },
                onOpenCity, onOpenSights, onOpenCities, onOpenPlan, onOpenMap,
                onOpenDocuments, onOpenPhrasebook, onWriteReport,
            )
        } else if (state.loadFailed) {
            Column(Modifier.statusBarsPadding()) {
                Spacer(Modifier.height(56.dp))
                EmptyState(
                    Icons.Outlined.WifiOff,
                    stringResource(R.string.load_error_title),
                    stringResource(R.string.load_error_body),
                    action = { PrimaryButton(stringResource(R.string.retry), vm::refresh) },
                )
            }
        } else {
            LinearProgressIndicator(
                Modifier.fillMaxWidth().statusBarsPadding(),
                color = Palette.sea, trackColor = Palette.seaFoam,
            )
        }

        // Without a country there is no photo to sit over, so progress is forced to 1 (an opaque
        // bar) and the favorite button is hidden.
        CollapsingTopBar(
            title = country?.nameRu.orEmpty(),
            progress = if (country == null) 1f else collapse,
            favorite = state.favorite,
            showFavorite = country != null,
            onBack = onBack,
            onFavorite = vm::toggleFavorite,
        )
    }

    // Overlays need a loaded country, because photo indices and attraction ids are resolved
    // against it.
    if (country != null) {
        state.galleryIndex?.let { idx ->
            GalleryViewer(photos = country.allPhotos, startIndex = idx, onDismiss = vm::closeGallery)
        }
        // If the id matches no attraction in this country, nothing is shown and the open id stays
        // in the state.
        state.openAttraction?.let { id ->
            country.attractions.find { it.id == id }?.let { place ->
                AttractionSheet(
                    place = place,
                    cityName = place.cityId?.let { country.city(it)?.name },
                    onDismiss = vm::closeAttraction,
                    onOpenPhoto = place.photo?.let { hero ->
                        {
                            // The sheet is closed before the gallery opens, so the two overlays
                            // never show at once.
                            vm.closeAttraction()
                            // The gallery starts at the attraction's photo, matched by URL; if
                            // that photo is not in allPhotos, indexOfFirst gives -1, which is
                            // coerced to 0, the first photo.
                            vm.openGallery(country.allPhotos.indexOfFirst { it.url == hero.url }.coerceAtLeast(0))
                        }
                    },
                )
            }
        }
    }
}

/** Цвет иконок статус-бара поверх фото-героя: тёмные, когда [darkIcons]. */
@Composable private fun StatusBarOverPhoto(darkIcons: Boolean) {
    // In edit mode (previews) there is no real window, so nothing is changed.
    val view = LocalView.current
    if (view.isInEditMode) return
    // When the context is not an Activity there is no window to style and the composable does
    // nothing.
    val window = (view.context as? Activity)?.window ?: return
    // Keyed on darkIcons, so the insets controller is updated again each time the threshold is
    // crossed.
    LaunchedEffect(darkIcons) {
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
    }
    // When the screen leaves composition, the status bar is set back to light icons
    // (isAppearanceLightStatusBars = false).
    DisposableEffect(Unit) {
        onDispose { WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false }
    }
}

/** Height of [CollapsingTopBar] below the status bar; the pinned tab row keeps it free above itself. */
private val TopBarHeight = 64.dp

/** Коллапсирующая шапка: прозрачная над фото → непрозрачная с названием страны. */
@Composable private fun CollapsingTopBar(
    title: String, progress: Float, favorite: Boolean, showFavorite: Boolean,
    onBack: () -> Unit, onFavorite: (Boolean) -> Unit,
) {
    // Animating the progress smooths jumps, such as the jump to 1 when the hero scrolls out or
    // when content replaces the loader.
    val p by animateFloatAsState(progress, label = "bar")
    val onPhoto = p < 0.6f
    // statusBarsPadding comes before height, so the white background covers the status-bar inset
    // plus 64dp; its alpha equals the animated progress.
    Box(Modifier.fillMaxWidth().background(Palette.white.copy(alpha = p)).statusBarsPadding()
        .height(TopBarHeight).padding(horizontal = 12.dp)) {
        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            // The last argument tells the button whether it is drawn over the photo (progress
            // below 0.6).
            RoundIconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.back), onBack, onPhoto)
            Spacer(Modifier.width(12.dp))
            Text(
                title, style = MaterialTheme.typography.titleLarge,
                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f)
                    .graphicsLayer {
                        // The title stays invisible for the first half of the collapse: p = 0.5
                        // gives alpha 0, p = 0.75 gives 0.5, and p = 1 gives 1.
                        alpha = ((p - 0.5f) * 2f).coerceIn(0f, 1f)
                        // The title slides up from 16dp below its place: at p = 0.75 it is 4dp
                        // low, and at p = 1 it sits in place.
                        translationY = (1f - p) * 16.dp.toPx()
                    },
            )
            if (showFavorite) FavoriteButton(favorite, onFavorite, onPhoto)
        }
        // The divider appears only when the bar is essentially opaque; 0.98 rather than 1 leaves
        // room for the animation's approach to its target.
        if (p > 0.98f) HorizontalDivider(Modifier.align(Alignment.BottomCenter), color = Palette.divider)
    }
}

/** Разделы страны: для России без денег и безопасности, остальные — по наличию контента. */
fun countryTabs(country: Country): List<CountryTab> = buildList {
    // Tabs always keep the order OVERVIEW, RULES, MONEY, PLACES, SAFETY, REVIEWS; OVERVIEW and
    // REVIEWS are always present, and MONEY and SAFETY are dropped for Continent.RUSSIA.
    val home = country.continent == Continent.RUSSIA
    add(CountryTab.OVERVIEW)
    // RULES can be present while visibleBlocks is empty. In that case the tab shows the
    // tab_empty text.
    if (country.sections.any { it.bodyMarkdown.isNotBlank() } || country.budget != null || country.checklist.isNotEmpty()) {
        add(CountryTab.RULES)
    }
    if (!home) add(CountryTab.MONEY)
    // PLACES needs at least one city, one attraction or a main climate; these are the same checks
    // CountryContent uses to emit that tab's items.
    if (country.cities.isNotEmpty() || country.attractions.isNotEmpty() || country.mainClimate != null) add(CountryTab.PLACES)
    if (!home) add(CountryTab.SAFETY)
    add(CountryTab.REVIEWS)
}

@Composable private fun CountryContent(
    state: CountryUiState, country: Country, vm: CountryViewModel, list: LazyListState,
    onOpenGallery: (Int) -> Unit, onOpenCity: (String) -> Unit, onOpenSights: () -> Unit,
    onOpenCities: () -> Unit, onOpenPlan: () -> Unit, onOpenMap: () -> Unit,
    onOpenDocuments: () -> Unit, onOpenPhrasebook: () -> Unit, onWriteReport: () -> Unit,
) {
    val trip by vm.trip.collectAsStateWithLifecycle()
    // The tab list is recomputed only when the country value changes, not on every recomposition.
    val tabs = remember(country) { countryTabs(country) }
    // Заранее подгружаем фото городов, достопримечательностей и первые снимки страны.
    PrefetchPhotos(remember(country) {
        (country.mainCities.mapNotNull { it.photo?.url } +
            country.featuredAttractions.mapNotNull { it.photo?.url } +
            country.allPhotos.take(12).map { it.url }).distinct()
    })
    // The tab is saved by name, a String, which rememberSaveable can store across configuration
    // changes.
    var tabName by rememberSaveable { mutableStateOf(CountryTab.OVERVIEW.name) }
    val tab = tabs.firstOrNull { it.name == tabName } ?: CountryTab.OVERVIEW
    // Имя активного раздела переживает смену набора разделов: если такого уже нет — фолбэк на обзор.
    val blocks = remember(country) { visibleBlocks(country) }
    // The block index is saved as is and never reset; if the blocks shrink and the index falls out
    // of range, the first block is shown, and the block is null only when there are no visible
    // blocks.
    var blockIndex by rememberSaveable { mutableStateOf(0) }
    val selectedBlock = blocks.getOrNull(blockIndex) ?: blocks.firstOrNull()
    // Expanded sections are tracked by section id only, so an id counts as expanded in whichever
    // block it appears.
    var expanded by rememberSaveable { mutableStateOf(listOf<String>()) }
    val reduce = LocalReduceMotion.current
    val scope = rememberCoroutineScope()
    // Таб-бар закреплён, когда фото-герой прокручен целиком.
    val pinned by remember { derivedStateOf { list.firstVisibleItemIndex >= 1 } }
    val pad = Modifier.padding(horizontal = Dimens.screenPadding)

    // Switching tabs scrolls back to item 1 (the tab header) only when the hero is already
    // scrolled away, so the new tab's content starts right under the pinned bar; while the hero is
    // visible the scroll position is kept.
    fun select(t: CountryTab) {
        tabName = t.name
        if (list.firstVisibleItemIndex >= 1) scope.launch { list.scrollToItem(1) }
    }

    // This is the same LazyListState that CountryScreen reads for the collapse progress, so
    // scrolling here drives the top bar.
    LazyColumn(
        Modifier.navigationBarsPadding(), list,
        contentPadding = PaddingValues(bottom = 32.dp),
    ) {
        // 1 · Фото-герой + интро (прокручивается).
        item(key = "hero") { CountryHeroItem(country, reduce, list, vm, state) }

        // 2 · Таб-бар (sticky).
        stickyHeader(key = "tabs", contentType = "tabs") {
            Column {
                // Pinned, the row keeps the opaque top bar's height above it, so it shows below the bar.
                if (pinned) Spacer(Modifier.statusBarsPadding().height(TopBarHeight))
                CountryTabsBar(tabs, tab, ::select)
                // The unpinned row has no divider of its own, because CountryTabsBar passes an
                // empty divider to the tab row.
                if (pinned) HorizontalDivider(color = Palette.divider)
            }
        }

        // Only the selected tab's items are emitted; keys are unique within each branch and shared
        // by the hero, the tabs and the final spacer.
        when (tab) {
            // 3 · Обзор.
            CountryTab.OVERVIEW -> {
                // The offline notice appears only when the state carries a saved-offline value.
                state.offlineSavedAt?.let { item(key = "offline") { OfflineNotice(it, pad) } }
                if (country.alerts.isNotEmpty()) item(key = "alerts") {
                    Column(pad) { BlockTitle(stringResource(R.string.alerts_title)); AlertsBlock(country.alerts) }
                }
                item(key = "facts") { FactsSection(country) }
                // Базовые сведения: для страны базового уровня или с заполненными фактами.
                if (country.contentLevel == ContentLevel.BASIC || country.facts != null) {
                    item(key = "basics") { BasicsCard(country, pad) }
                }
                item(key = "quickfacts") { QuickFactsBlock(country, pad) }
                item(key = "trip") {
                    // The phrasebook action is passed as null when the country has no phrasebook.
                    TripActions(
                        trip, { vm.download() }, onOpenPlan, { vm.setTripDate(it) },
                        onOpenMap, onOpenDocuments, onOpenPhrasebook.takeIf { country.phrasebook != null },
                        pad,
                    )
                }
                // Lists every other available tab in the tab-bar order; choosing one goes through
                // select, so it scrolls the same way as tapping the tab bar.
                item(key = "more") { MoreInCountry(tabs - CountryTab.OVERVIEW, ::select, pad) }
            }
            // 4 · Что знать перед поездкой: блоки раскрываемых секций.
            CountryTab.RULES -> {
                // The block switcher appears only with two or more blocks; the selection is stored
                // as the block's position in the current list.
                if (blocks.size > 1) selectedBlock?.let { block ->
                    item(key = "blocks") {
                        SegmentedControl(blocks, block, onSelect = { blockIndex = blocks.indexOf(it) }) {
                            Text(stringResource(it.titleRes()))
                        }
                    }
                }
                // RULES can be a tab with no visible blocks (see countryTabs), and then only this
                // text is shown.
                if (selectedBlock == null) {
                    item(key = "rules-empty") {
                        Text(
                            stringResource(R.string.tab_empty),
                            Modifier.padding(Dimens.screenPadding), color = Palette.inkSecondary,
                        )
                    }
                }
                selectedBlock?.let { block ->
                    val sections = country.sectionsOf(block)
                    item(key = "rules-hint") {
                        Text(
                            stringResource(R.string.rules_tap_hint),
                            style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary, modifier = pad,
                        )
                    }
                    // Keys combine the block name with the section id, so the same section id in
                    // two blocks does not clash in the lazy list.
                    items(
                        sections.size,
                        key = { "${block.name}-${sections[it].id}" },
                        contentType = { "section" },
                    ) { i ->
                        val section = sections[i]
                        AccordionItem(
                            section.title, expanded = section.id in expanded,
                            onToggle = { expanded = if (section.id in expanded) expanded - section.id else expanded + section.id },
                            modifier = pad,
                        ) {
                            SectionBody(section, state, vm)
                        }
                    }
                    if (block == Block.VACATION) {
                        // The budget card needs both the country's budget data and a computed
                        // result in the UI state; if either is missing, the card is left out.
                        country.budget?.let { budgetData ->
                            state.budget?.let { result ->
                                item(key = "budget") {
                                    // The card's transform is forwarded into vm.updateBudget's
                                    // lambda, and the flight option is enabled only when the
                                    // round-trip flight price is above zero.
                                    BudgetCard(state.budgetInput, result, { transform -> vm.updateBudget { transform(this) } }, budgetData.flightRoundTrip > 0, pad)
                                }
                            }
                        }
                        if (country.checklist.isNotEmpty()) item(key = "checklist") { ChecklistCard(country.checklist, state.checked, { id, checked -> vm.setChecked(id, checked) }, { vm.resetChecklist() }, pad) }
                    }
                }
            }
            // 5 · Деньги.
            CountryTab.MONEY -> item(key = "practical") {
                // Exchange rates are collected inside this item, so only this item recomposes when
                // they change, and only while the MONEY tab is shown.
                val rates by vm.rates.collectAsStateWithLifecycle()
                PracticalBlock(country, rates, pad)
            }
            // 6 · Что посмотреть: города, достопримечательности, климат, фото.
            CountryTab.PLACES -> {
                if (country.cities.isNotEmpty()) item(key = "cities") { CitiesSection(country, state, onOpenCity, onOpenCities) }
                if (country.attractions.isNotEmpty()) item(key = "attractions") { AttractionsSection(country, vm, onOpenSights) }
                // mainClimate is destructured into a city and its climate, and both are passed to
                // the section.
                country.mainClimate?.let { (city, climate) -> item(key = "climate") { ClimateSection(country, climate, pad, city) } }
                // The gallery strip appears only with more than one photo; a single photo is left
                // to the hero.
                if (country.allPhotos.size > 1) item(key = "gallery") { PhotoGallery(country, onOpenGallery) }
            }
            // 7 · Безопасность.
            CountryTab.SAFETY -> item(key = "emergency") { EmergencyBlock(country, pad) }
            // 8 · Отзывы и партнёры.
            CountryTab.REVIEWS -> {
                item(key = "reports") {
                    // Reports, the report-sent flag and partners are collected inside their own
                    // items, so they are observed only while REVIEWS is shown.
                    val reports by vm.reports.collectAsStateWithLifecycle()
                    val sent by vm.reportSent.collectAsStateWithLifecycle()
                    ReportsBlock(reports, sent, onWriteReport, pad)
                }
                item(key = "partners") {
                    val partners by vm.partners.collectAsStateWithLifecycle()
                    PartnersBlock(partners, pad)
                }
            }
        }
        // A fixed trailing item, emitted for every tab, adds 8dp above the list's 32dp bottom
        // padding.
        item(key = "spacer") { Spacer(Modifier.height(8.dp)) }
    }
}

/** Таб-бар разделов страны с горизонтальной прокруткой. */
@Composable
private fun CountryTabsBar(tabs: List<CountryTab>, selected: CountryTab, onSelect: (CountryTab) -> Unit,
                           modifier: Modifier = Modifier) {
    Column(modifier.background(Palette.white)) {
        // If the selected tab is not in the list, indexOf returns -1, which is coerced to 0 and
        // highlights the first tab.
        ScrollableTabRow(
            selectedTabIndex = tabs.indexOf(selected).coerceAtLeast(0),
            edgePadding = Dimens.screenPadding,
            containerColor = Palette.white, contentColor = Palette.seaDeep,
            indicator = { pos ->
                val i = tabs.indexOf(selected).coerceAtLeast(0)
                if (i < pos.size) TabRowDefaults.PrimaryIndicator(
                    with(TabRowDefaults) { Modifier.tabIndicatorOffset(pos[i]) }, width = 32.dp, height = 3.dp,
                    color = Palette.seaDeep, shape = RoundedCornerShape(50),
                )
            },
            divider = {},
        ) {
            tabs.forEach { t ->
                Tab(
                    selected = t == selected, onClick = { onSelect(t) },
                    text = {
                        Text(stringResource(t.title), modifier = Modifier.padding(vertical = 11.dp),
                            maxLines = 1, style = MaterialTheme.typography.labelLarge)
                    },
                    selectedContentColor = Palette.ink, unselectedContentColor = Palette.inkSecondary,
                )
            }
        }
    }
}

/** Список остальных разделов страны в конце обзора. */
@Composable
private fun MoreInCountry(tabs: List<CountryTab>, onSelect: (CountryTab) -> Unit, modifier: Modifier = Modifier) {
    // The heading and the rows are spaced 10dp apart, with 28dp above the heading to set the block
    // off from the trip actions.
    Column(modifier.padding(top = 28.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(R.string.ctab_more_title), style = MaterialTheme.typography.headlineMedium)
        tabs.forEach { t ->
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius)).background(Palette.sand)
                    .clickable(role = Role.Button) { onSelect(t) }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(40.dp).clip(CircleShape).background(Palette.seaFoam), contentAlignment = Alignment.Center) {
                    Icon(t.icon, null, Modifier.size(22.dp), tint = Palette.seaDeep)
                }
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(stringResource(t.title), style = MaterialTheme.typography.titleMedium, color = Palette.ink)
                    Text(stringResource(t.hint), style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary)
                }
                Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null, tint = Palette.inkSecondary)
            }
        }
    }
}

/**
 * The when is exhaustive over Block, so a new Block entry fails to compile until it gets a title
 * string here.
 */
private fun Block.titleRes() = when (this) {
    Block.CORE -> R.string.tab_main
    Block.VACATION -> R.string.tab_vacation
    Block.RELOCATION -> R.string.tab_relocation
}
