/*
 * Builds the blocks of a country screen: section titles, fact tables, an offline notice,
 * horizontal photo strips for cities, attractions and the gallery, and a climate section. The
 * public sections share private helpers. FactRows draws label/value pairs for FactsSection and
 * BasicsCard, while PhotoTile and MoreRow build the city and attraction strips. Data arrives as a
 * Country, plus a CountryUiState whose cityWeather map is keyed by city id. Clicks leave through
 * callbacks, except attraction taps, which call CountryViewModel.openAttraction directly. Text
 * comes from string resources during composition, so visaLabel and formatPopulation are
 * composables and can only be called from composable code.
 */
package ru.sollano.app.ui.screens.country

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.util.Locale
import ru.sollano.app.R
import ru.sollano.app.domain.ClimateAdvisor
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.ContentLevel
import ru.sollano.app.domain.model.Continent
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountryFilters
import ru.sollano.app.domain.model.MonthClimate
import ru.sollano.app.domain.model.Photo
import ru.sollano.app.domain.model.VisaRegime
import ru.sollano.app.ui.components.ClimateChart
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.SandPlaceholder
import ru.sollano.app.ui.components.WeatherChip
import ru.sollano.app.ui.components.bottomScrim
import ru.sollano.app.ui.components.categoryIcon
import ru.sollano.app.ui.components.formatDateTime
import ru.sollano.app.ui.components.formatRub
import ru.sollano.app.ui.components.monthRangesLabel
import ru.sollano.app.ui.components.photoTextShadow
import ru.sollano.app.ui.components.seaPlaceholder
import ru.sollano.app.ui.components.sharedPhoto
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** Заголовок блока карточки страны; [large] — крупный стиль, иначе помельче. */
@Composable
fun BlockTitle(text: String, modifier: Modifier = Modifier, large: Boolean = true) {
    // The 20dp top padding belongs to the title itself, so every block that starts with a
    // BlockTitle gets the same gap above it. The caller's modifier is applied first, which is how
    // sections add horizontal screen padding.
    Text(
        text, modifier.padding(top = 20.dp),
        style = if (large) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.titleLarge,
        color = Palette.ink,
    )
}

/** Название визового режима; без режима — по флагу visaFree, иначе «нет данных». */
@Composable
fun visaLabel(f: CountryFilters): String = stringResource(
    when (f.visa ?: if (f.visaFree) VisaRegime.FREE else null) {
        // An explicit regime always wins, and visaFree = true falls back to FREE only when visa is
        // null. With visa null and visaFree false the result is null, so the label reads as
        // unknown rather than as needed.
        VisaRegime.FREE -> R.string.visa_not_needed
        VisaRegime.ON_ARRIVAL -> R.string.visa_on_arrival
        VisaRegime.EVISA -> R.string.visa_evisa
        VisaRegime.REQUIRED -> R.string.visa_needed
        null -> R.string.visa_unknown
    }
)

/** 12 400 000 → «12,4 млн», 85 000 → «85 тыс.», меньше тысячи — как есть. */
@Composable
fun formatPopulation(n: Long): String {
    // The Russian locale gives a comma as the decimal separator, and the removeSuffix(",0") below
    // relies on that.
    val ru = Locale("ru")
    return when {
        // Example: 12_400_000 / 1_000_000.0 = 12.4, formatted as "12,4". 3_000_000 gives "3,0",
        // which loses its suffix and becomes "3". Rounding to one digit can carry, so 1_999_999
        // also ends up as "2".
        n >= 1_000_000 -> stringResource(
            R.string.population_mln, String.format(ru, "%.1f", n / 1_000_000.0).removeSuffix(",0"),
        )
        // Integer division drops the remainder, so 85_900 shows as 85. Here n is below 1_000_000,
        // so the quotient is at most 999 and %,d never inserts a separator. Zero and negatives
        // fall through to plain toString().
        n >= 1_000 -> stringResource(R.string.population_thousands, String.format(ru, "%,d", n / 1_000))
        else -> n.toString()
    }
}

/** Плашка «нет сети — показана сохранённая копия» с временем сохранения. */
@Composable
fun OfflineNotice(savedAt: Instant, modifier: Modifier = Modifier) {
    // Modifier order matters here. The first padding sits outside the amber background as a top
    // margin, clip and background then paint the rounded card, and the last padding is the inner
    // spacing around the icon and text.
    Row(
        modifier.padding(top = 16.dp).fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.amberSoft).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.CloudOff, null, tint = Palette.amberText)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(stringResource(R.string.saved_offline), style = MaterialTheme.typography.titleSmall, color = Palette.amberText)
            Text(
                stringResource(R.string.offline_copy) + " · " + formatDateTime(savedAt),
                style = MaterialTheme.typography.bodySmall, color = Palette.ink,
            )
        }
    }
}

/**
 * Lays out label/value pairs in list order on a sand card. Labels take a fixed 140dp column so
 * values line up from row to row, and each value takes the remaining width through weight(1f) and
 * wraps there.
 */
@Composable
private fun FactRows(rows: List<Pair<String, String>>) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius)).background(Palette.sand).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        rows.forEach { (label, value) ->
            Row {
                Text(label, Modifier.width(140.dp), color = Palette.inkSecondary, style = MaterialTheme.typography.bodyMedium)
                Text(value, Modifier.weight(1f), color = Palette.ink, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** Факты подбора: виза, море, перелёт, бюджет. */
@Composable
fun FactsSection(country: Country) {
    val f = country.filters
    val unknown = stringResource(R.string.unknown_short)
    Column(Modifier.padding(horizontal = Dimens.screenPadding), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        BlockTitle(stringResource(R.string.facts_title))
        // Visa, sea and flight always come from non-null values. Only the budget can be missing,
        // and then unknown_short stands in for the per-month amount.
        FactRows(listOf(
            stringResource(R.string.fact_visa) to visaLabel(f),
            stringResource(R.string.fact_sea) to stringResource(if (f.hasSea) R.string.yes else R.string.no),
            stringResource(R.string.fact_flight) to
                stringResource(if (f.directFlightFromRu) R.string.fact_direct else R.string.fact_transfer),
            stringResource(R.string.fact_budget) to
                (f.monthlyBudgetRub?.let { stringResource(R.string.per_month, formatRub(it)) } ?: unknown),
        ))
    }
}

/** Основные сведения: пояснение для базового уровня и справочные факты, если они есть. */
@Composable
fun BasicsCard(country: Country, modifier: Modifier = Modifier) {
    val unknown = stringResource(R.string.unknown_short)
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The explanatory banner appears only for BASIC content. A country whose continent is
        // RUSSIA gets the home text, and any other continent gets the general one.
        if (country.contentLevel == ContentLevel.BASIC) {
            Row(
                Modifier.padding(top = 20.dp).fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius))
                    .background(Palette.seaFoam).padding(16.dp),
            ) {
                Icon(Icons.Outlined.Info, null, tint = Palette.seaDeep)
                Spacer(Modifier.width(12.dp))
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(stringResource(R.string.basic_title), style = MaterialTheme.typography.titleMedium, color = Palette.ink)
                    Text(
                        stringResource(
                            if (country.continent == Continent.RUSSIA) R.string.basic_body_home else R.string.basic_body,
                        ),
                        style = MaterialTheme.typography.bodyMedium, color = Palette.ink,
                    )
                }
            }
        }
        // When facts is null the whole block, title included, is skipped. Inside it every field
        // falls back to unknown_short. An empty language list joins to a blank string, and
        // currency with its code joins only the non-null parts, so a lone code shows without a
        // separator.
        country.facts?.let { facts ->
            BlockTitle(stringResource(R.string.facts_basic_title))
            FactRows(listOf(
                stringResource(R.string.fact_capital) to (facts.capital ?: unknown),
                stringResource(R.string.fact_languages) to facts.languages.joinToString(", ").ifBlank { unknown },
                stringResource(R.string.fact_currency) to
                    (listOfNotNull(facts.currency, facts.currencyCode).joinToString(" · ").ifBlank { unknown }),
                stringResource(R.string.fact_population) to (facts.population?.let { formatPopulation(it) } ?: unknown),
                stringResource(R.string.fact_calling_code) to (facts.callingCode ?: unknown),
            ))
        }
    }
}

/** Строка-ссылка «ещё» под горизонтальной лентой. */
@Composable
private fun MoreRow(text: String, onClick: () -> Unit) {
    // Clip comes before clickable so the press ripple keeps the rounded shape. The inner padding
    // comes after it, so the whole padded card is the touch target.
    Row(
        Modifier.padding(horizontal = Dimens.screenPadding).fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.seaFoam).clickable(role = Role.Button, onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, color = Palette.seaInk)
        Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null, tint = Palette.seaDeep)
    }
}

/** Фото-карточка ленты с подписью поверх. */
@Composable
private fun PhotoTile(
    title: String, subtitle: String?, photo: Photo?, placeholder: Boolean,
    onClick: () -> Unit, photoModifier: Modifier = Modifier, category: String? = null,
    badge: @Composable () -> Unit = {},
) {
    // A fixed 170 by 220dp tile. Children are drawn in order, so the bottom scrim lies over the
    // photo and under the white caption, and the badge slot at the top end sits above both.
    Box(
        Modifier.width(170.dp).height(220.dp).clip(RoundedCornerShape(Dimens.photoRadius))
            .clickable(role = Role.Button, onClick = onClick),
    ) {
        // photoModifier is applied before fillMaxSize, which lets callers attach a shared-element
        // key to the image alone. The placeholder flag picks the sea brush or the sand one, and a
        // category, when given, adds its icon to the placeholder.
        PhotoImage(
            photo, photoModifier.fillMaxSize(),
            placeholderIcon = category?.let { categoryIcon(it) },
            placeholderBrush = if (placeholder) seaPlaceholder else SandPlaceholder,
        )
        Box(Modifier.fillMaxSize().bottomScrim())
        Box(Modifier.align(Alignment.TopEnd).padding(8.dp)) { badge() }
        Column(Modifier.align(Alignment.BottomStart).padding(12.dp)) {
            Text(
                title, style = MaterialTheme.typography.titleMedium.copy(shadow = photoTextShadow),
                color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis,
            )
            // A null subtitle leaves only the title, and the subtitle itself is cut to one line.
            subtitle?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.85f), maxLines = 1)
            }
        }
    }
}

/** Главные города с текущей погодой и переход ко всем городам. */
@Composable
fun CitiesSection(
    country: Country, state: CountryUiState, onOpenCity: (String) -> Unit, onOpenCities: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        BlockTitle(stringResource(R.string.cities_title), Modifier.padding(horizontal = Dimens.screenPadding))
        LazyRow(
            contentPadding = PaddingValues(horizontal = Dimens.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items are keyed by city id, which must be unique within mainCities because lazy
            // lists reject duplicate keys. A kind equal to "Город" gives no subtitle, and the
            // weather badge appears only when cityWeather already has an entry for that id.
            itemsIndexed(country.mainCities, key = { _, c -> c.id }) { _, city ->
                PhotoTile(
                    city.name, city.kind.takeIf { it != "Город" }, city.photo, placeholder = true,
                    onClick = { onOpenCity(city.id) },
                    // Same key as the City hero, so the photo morphs into it.
                    photoModifier = Modifier.sharedPhoto("city-${country.code}-${city.id}"),
                    badge = { state.cityWeather[city.id]?.let { WeatherChip(it) } },
                )
            }
        }
        // The count is country.totalCities, a value separate from the number of tiles in
        // mainCities.
        MoreRow(stringResource(R.string.cities_count, country.totalCities), onOpenCities)
    }
}

/** Избранные достопримечательности → лист; ниже — «все достопримечательности». */
@Composable
fun AttractionsSection(country: Country, vm: CountryViewModel, onOpenSights: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        BlockTitle(stringResource(R.string.attractions_title), Modifier.padding(horizontal = Dimens.screenPadding))
        LazyRow(
            contentPadding = PaddingValues(horizontal = Dimens.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Subtitle example: a category with a resolvable cityId gives "category · city name".
            // A cityId that country.city cannot resolve just drops the city part. The tap goes to
            // vm.openAttraction rather than to a screen-level callback.
            itemsIndexed(country.featuredAttractions, key = { _, a -> a.id }) { _, a ->
                PhotoTile(
                    a.name, listOfNotNull(a.category, a.cityId?.let { country.city(it)?.name }).joinToString(" · "),
                    a.photo, placeholder = false, onClick = { vm.openAttraction(a.id) }, category = a.category,
                )
            }
        }
        MoreRow(stringResource(R.string.all_sights), onOpenSights)
    }
}

/** Климат главного города: график и лучшие месяцы. */
@Composable
fun ClimateSection(country: Country, climate: List<MonthClimate>, modifier: Modifier = Modifier, city: City) {
    // The same hasSea flag is passed to bestMonths and to ClimateChart.
    val beach = country.filters.hasSea
    // bestMonths selects months from climate, and ranges turns that selection into the spans that
    // monthRangesLabel prints.
    val best = ClimateAdvisor.ranges(ClimateAdvisor.bestMonths(climate, beach))
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BlockTitle(stringResource(R.string.climate_title))
        Text(stringResource(R.string.climate_in, city.name), style = MaterialTheme.typography.bodyMedium, color = Palette.inkSecondary)
        // When no month qualifies, the best-months line is omitted but the chart is still drawn.
        if (best.isNotEmpty()) {
            Text(
                stringResource(R.string.climate_best, monthRangesLabel(best)),
                style = MaterialTheme.typography.titleSmall, color = Palette.seaDeep,
            )
        }
        ClimateChart(climate, beach = beach)
    }
}

/** Лента фотографий страны; нажатие открывает полноэкранную галерею с этого снимка. */
@Composable
fun PhotoGallery(country: Country, onOpenGallery: (Int) -> Unit) {
    // Resolved once and reused as the accessibility click label of every photo in the strip.
    val open = stringResource(R.string.open_gallery)
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        BlockTitle(stringResource(R.string.gallery_title), Modifier.padding(horizontal = Dimens.screenPadding))
        LazyRow(
            contentPadding = PaddingValues(horizontal = Dimens.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Photos are keyed by URL, so the same URL twice in allPhotos would collide.
            // onOpenGallery receives the item index i, not the key, so the gallery opens at the
            // same position in allPhotos.
            itemsIndexed(country.allPhotos, key = { _, p -> p.url }) { i, p ->
                PhotoImage(
                    p,
                    Modifier.size(width = 200.dp, height = 140.dp).clip(RoundedCornerShape(Dimens.photoRadius))
                        .clickable(role = Role.Button, onClickLabel = open) { onOpenGallery(i) },
                    contentDescription = stringResource(R.string.photo_of, country.nameRu),
                )
            }
        }
    }
}
