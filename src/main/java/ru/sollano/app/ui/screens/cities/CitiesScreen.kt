/*
 * Shows every city of a country as one scrolling list: a header with the city count and a search
 * box, then one tappable row per city, with photos prefetched ahead of scrolling. Screen state
 * comes from the view model, and search edits go back to it through its text method. filterCities
 * builds the row items from a country and a query, putting prefix matches before substring
 * matches. Rows are keyed by city id, and tapping one passes that id to onOpenCity.
 */
package ru.sollano.app.ui.screens.cities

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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.LocationCity
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.components.EmptyState
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.PrefetchPhotos
import ru.sollano.app.ui.components.categoryIcon
import ru.sollano.app.ui.components.seaPlaceholder
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.screens.country.formatPopulation
import ru.sollano.app.ui.screens.sights.SearchBox
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** Регистронезависимый, «ё = е»-нечувствительный вид для сравнения поиска. */
fun normalize(text: String): String = text.lowercase().replace('ё', 'е').trim()

/**
 * Все города страны одним сплошным списком с шапкой сверху.
 */
@Composable
fun CitiesScreen(
    onBack: () -> Unit,
    onOpenCity: (String) -> Unit,
    vm: CitiesViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state is read only while the screen is at least
    // started.
    val state by vm.state.collectAsStateWithLifecycle()
    // Until the state holds a country, the screen draws nothing at all, not even the top bar.
    val country = state.country ?: return

    val listState = rememberLazyListState()
    // -1 — итемы начинаются после шапки (item{…} «head») в том же LazyColumn, что и список: индекс
    // в LazyColumn = индекс state.results + 1.
    PrefetchPhotos(listState, 12) { index -> state.results.getOrNull(index - 1)?.city?.photo?.url }

    Column(Modifier.fillMaxSize()) {
        BackTopBar(title = stringResource(R.string.cities_all_title), onBack = onBack)

        LazyColumn(
            modifier = Modifier.navigationBarsPadding(),
            state = listState,
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            item(key = "head") {
                CitiesHeader(country = country, vm = vm, state = state)
            }

            // The empty-state item comes after the header, so the search box stays visible when a
            // query matches nothing.
            if (state.results.isEmpty()) {
                item(key = "empty") { CitiesEmpty() }
            }

            // City ids must be unique within results, because LazyColumn rejects duplicate keys.
            items(state.results, key = { item -> item.city.id }) { item ->
                CityRow(
                    modifier = Modifier.fillMaxWidth(),
                    item = item,
                    onClick = { onOpenCity(item.city.id) },
                )
            }
        }
    }
}

/**
 * Фильтр по всем городам страны. Города, чьё название начинается с запроса, идут первыми, затем те,
 * где запрос встречается внутри названия.
 */
fun filterCities(country: Country, query: String): List<CityItem> {
    // Sight counts are looked up by city id.
    val sightCounts = country.sightsByCity
    // A query made only of spaces trims to empty and returns all cities in their original order;
    // "Орёл" and "орел" normalize to the same text.
    val q = normalize(query)
    val chosen: List<City> = if (q.isEmpty()) {
        country.cities
    } else {
        val tiers = country.cities
            .map { it to normalize(it.name) }
            .filter { (_, name) -> name.contains(q) }
        // Partition keeps the source order inside each tier; for query "ар" and cities Казань,
        // Самара, Арзамас the result is Арзамас, then Самара, and Казань is dropped.
        val (startsWith, contains) = tiers.partition { (_, name) -> name.startsWith(q) }
        (startsWith + contains).map { it.first }
    }
    // A city with no entry in the sight map gets a count of 0.
    return chosen.map { CityItem(it, sightCounts[it.id] ?: 0) }
}

/**
 * One city row: thumbnail, name, an optional line of details, and a trailing arrow; the whole row
 * is a single button.
 */
@Composable
private fun CityRow(
    item: CityItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val city = item.city
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = Dimens.screenPadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clip rounds the corners of both the sand background and the photo or placeholder
        // drawn inside it.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Palette.sand),
        ) {
            PhotoImage(
                photo = city.photo,
                modifier = Modifier.fillMaxSize(),
                placeholderIcon = categoryIcon("Город"),
                placeholderBrush = seaPlaceholder,
            )
        }
        Spacer(Modifier.width(14.dp))
        // Weight makes the text column take the leftover width, which keeps the arrow at the row's
        // end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                city.name,
                style = MaterialTheme.typography.titleMedium,
                color = Palette.ink,
            )
            // Null parts are dropped: kind is shown only when it differs from "Город", and the
            // sight count only when it is positive; for kind "Посёлок", no population and 3
            // sights, the line reads "Посёлок · " plus the plural text for 3.
            val parts = listOfNotNull(
                city.kind.takeIf { it != "Город" },
                city.population?.let { stringResource(R.string.city_population, formatPopulation(it)) },
                item.sightCount.takeIf { it > 0 }?.let {
                    // The count serves both as the plural quantity and as the format argument.
                    pluralStringResource(R.plurals.city_sights_count, it, it)
                },
            )
            // When every part is null, the second line is left out rather than drawn empty.
            if (parts.isNotEmpty()) {
                Text(
                    parts.joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = Palette.inkSecondary,
                )
            }
        }
        // The icon has no description because the clickable row carries the button role.
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
            contentDescription = null,
            tint = Palette.inkSecondary,
        )
    }
}

/** Шапка списка: число городов страны и поиск по названию. */
@Composable
private fun CitiesHeader(country: Country, vm: CitiesViewModel, state: CitiesUiState) {
    Column(
        Modifier.padding(horizontal = Dimens.screenPadding, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The count uses all of the country's cities, not the filtered results.
        Text(
            stringResource(R.string.cities_count, country.cities.size),
            style = MaterialTheme.typography.bodyMedium,
            color = Palette.inkSecondary,
        )
        // The field shows state.query, and each edit goes to vm::text; the list changes only when
        // the view model publishes new state.
        SearchBox(state.query, vm::text, stringResource(R.string.cities_search))
    }
}

@Composable
private fun CitiesEmpty() {
    EmptyState(
        icon = Icons.Outlined.LocationCity,
        title = stringResource(R.string.cities_empty_title),
        message = stringResource(R.string.cities_empty_body),
    )
}
