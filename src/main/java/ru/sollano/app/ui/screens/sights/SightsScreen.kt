/*
 * Renders a full-screen attraction search for one country, driven by the state flow of
 * SightsViewModel. The collected state feeds a lazy column. Its first three items are a header
 * with the text field, a city chip row and a category chip row, followed by one item per result or
 * a single empty-state item. Typing, picking a city or category, and closing a place all go back
 * to the view model through its methods. The recomposed state then drives the list and the
 * optional detail sheet.
 */
package ru.sollano.app.ui.screens.sights

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.domain.AttractionQuery
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.components.EmptyState
import ru.sollano.app.ui.components.PrefetchPhotos
import ru.sollano.app.ui.components.TravelChip
import ru.sollano.app.ui.components.withFlag
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.screens.country.AttractionSheet
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** Полноэкранный поиск по достопримечательностям: текст + город + категория. */
@Composable
fun SightsScreen(
    onBack: () -> Unit,
    vm: SightsViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates stop while the screen is not at least started.
    val state by vm.state.collectAsStateWithLifecycle()
    // With no country in state the composable returns early and draws nothing, not even the top
    // bar.
    val country = state.country ?: return
    val q = state.query
    // Maps city id to name for labelling results and the sheet; an id missing from the map yields
    // null.
    val cityNames = country.cities.associate { it.id to it.name }

    // The same list state is shared by the LazyColumn and PrefetchPhotos, so prefetch works in
    // list indices. Index 3 maps to results[0]. Indices 0–2 and any index past the end give null.
    // With no results, the empty item at index 3 also gives null.
    val list = rememberLazyListState()
    // Прогрев фото найденных мест, чтобы при быстрой прокрутке они уже были загружены.
    // Сдвиг = 3 айтема перед результатами (шапка/города/категории).
    PrefetchPhotos(list, 10) { index -> state.results.getOrNull(index - 3)?.photo?.url }

    // The top bar sits outside the lazy column, so it stays fixed while the list scrolls.
    Column(Modifier.fillMaxSize()) {
        BackTopBar(title = stringResource(R.string.sights_title), onBack = onBack)

        LazyColumn(
            state = list,
            modifier = Modifier.navigationBarsPadding(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            // Keys must be unique across the whole column, including the result ids added below.
            item(key = "head") { SightsHeader(country, q, vm) }
            item(key = "cities") { CityList(q, vm, country) }
            item(key = "cats") { CategoryRow(q, vm, state) }
            // The empty item takes index 3, the slot of the first result, which keeps the prefetch
            // offset valid.
            if (state.results.isEmpty()) item(key = "empty") { EmptyResults() }
            // Each result is keyed by its id, so item state stays with the same place when filters
            // change the list.
            state.results.forEach { sight ->
                item(key = sight.id) { SightsItemContent(q, sight, vm, cityNames)(this) }
            }
        }
    }

    // The sheet appears only while the open id matches a place in the current results. If a filter
    // removes that place, the sheet disappears although state.open stays set. Closing the sheet
    // calls vm.open(null).
    state.open?.let { id ->
        state.results.firstOrNull { it.id == id }?.let { sight ->
            AttractionSheet(sight, sight.cityId?.let(cityNames::get), { vm.open(null) }, null)
        }
    }
}

/**
 * The placeholder is drawn under the field in the same Box and only while the text is empty. The
 * semantics description keeps the label available to accessibility services after the placeholder
 * is gone.
 */
@Composable
fun SearchBox(text: String, onText: (String) -> Unit, label: String = stringResource(R.string.sights_search)) {
    // RoundedCornerShape(50) is a percentage, which gives a pill shape. The end padding is small
    // because the clear button brings its own touch area.
    Row(
        Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(50))
            .background(Palette.sand)
            .padding(start = 18.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Search, null, tint = Palette.inkSecondary)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the field all the width left between the search icon and the clear
        // button.
        Box(Modifier.weight(1f)) {
            if (text.isEmpty()) Text(label, color = Palette.inkSecondary, style = MaterialTheme.typography.bodyLarge)
            BasicTextField(
                text,
                onText,
                Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = label },
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = Palette.ink),
                cursorBrush = SolidColor(Palette.seaDeep),
            )
        }
        // Calling onText("") empties the text, which also removes this button on the next
        // composition.
        if (text.isNotEmpty()) IconButton(onClick = { onText("") }) { ClearIcon() }
    }
}

/** Страна, подзаголовок и поиск по тексту. */
@Composable
private fun SightsHeader(country: Country, q: AttractionQuery, vm: SightsViewModel) {
    Column(
        Modifier.padding(horizontal = Dimens.screenPadding, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(withFlag(country.code, country.nameRu), style = MaterialTheme.typography.titleMedium, color = Palette.ink)
        Text(stringResource(R.string.sights_subtitle), style = MaterialTheme.typography.bodyMedium, color = Palette.inkSecondary)
        // vm::text receives every keystroke; the field shows q.text back from state, so input
        // appears only after the view model updates the query.
        SearchBox(q.text, vm::text)
    }
}

/** Фильтр по городу: «Все города» и города, где есть места (и выбранный, если мест в нём нет). */
@Composable
private fun CityList(q: AttractionQuery, vm: SightsViewModel, country: Country) {
    // A city is kept if its count in sightsByCity is positive, with a missing entry counted as 0.
    // The selected city is kept even with zero places, so its chip stays visible. Order follows
    // country.cities.
    val cities = country.cities.filter { (country.sightsByCity[it.id] ?: 0) > 0 || it.id == q.cityId }
    Column(Modifier.padding(top = 8.dp)) {
        Text(
            stringResource(R.string.sights_city),
            style = MaterialTheme.typography.labelMedium,
            color = Palette.inkSecondary,
            modifier = Modifier.padding(horizontal = Dimens.screenPadding),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = Dimens.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(key = "all") {
                // "All cities" is selected exactly when cityId is null.
                TravelChip(text = stringResource(R.string.sights_all_cities), selected = q.cityId == null, onClick = { vm.city(null) })
            }
            // Tapping an already selected city selects it again rather than clearing it, unlike
            // the category chips.
            items(cities, key = { it.id }) { city ->
                TravelChip(text = city.name, selected = q.cityId == city.id, onClick = { vm.city(city.id) })
            }
        }
    }
}

/** Категории с числом мест; счёт идёт по выбранному городу без учёта текста и категории. */
@Composable
private fun CategoryRow(q: AttractionQuery, vm: SightsViewModel, state: SightsUiState) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = Dimens.screenPadding, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item(key = "all") {
            TravelChip(text = stringResource(R.string.sights_all_categories), selected = q.category == null, onClick = { vm.category(null) })
        }
        // Categories arrive as name-to-count pairs and are keyed by name, so names must be unique.
        // Tapping a selected chip clears it. For example, with category "Museums", tapping
        // "Museums · 4" sends null.
        items(state.categories, key = { it.first }) { (name, count) ->
            TravelChip(text = "$name · $count", selected = q.category == name, onClick = { vm.category(if (q.category == name) null else name) })
        }
    }
}

@Composable
private fun EmptyResults() {
    EmptyState(
        icon = Icons.Outlined.SearchOff,
        title = stringResource(R.string.sights_empty_title),
        message = stringResource(R.string.sights_empty_body),
    )
}

@Composable
private fun ClearIcon() {
    // The icon carries its own content description because the IconButton around it has no text
    // label.
    Icon(Icons.Outlined.Close, stringResource(R.string.clear_search), tint = Palette.inkSecondary)
}
