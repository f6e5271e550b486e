/*
 * Builds the country selection screen from SelectionViewModel state, which is collected with
 * lifecycle awareness. A lazy list shows the filter block, then a hint when the catalog has no
 * matches, then one row per result. A compare button is pinned under the list. Rows call back into
 * the view model to toggle comparison and into the caller's callbacks to open a country or
 * compare. Each row shows a photo with a flag, the monthly budget, tags and, when a month is
 * chosen, that month's temperatures.
 */
package ru.sollano.app.ui.screens.selection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.time.Month
import java.util.Locale
import ru.sollano.app.R
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.ui.components.CtaButton
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.formatRub
import ru.sollano.app.ui.components.flagEmoji
import ru.sollano.app.ui.components.sharedPhoto
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

@Composable
fun SelectionScreen(
    onOpenCountry: (String, String) -> Unit,
    onCompare: (List<String>) -> Unit,
    vm: SelectionViewModel = hiltViewModel(),
) {
    val state by vm.state.collectAsStateWithLifecycle()
    val criteria = state.criteria
    // The chosen budget is looked up among BUDGET_STEPS; a null budget or a value not in the list
    // gives null rather than -1, because takeIf drops negative indexes.
    val budgetSpecificIndex =
        criteria.maxMonthlyBudgetRub?.let { SelectionViewModel.BUDGET_STEPS.indexOf(it) }
            ?.takeIf { it >= 0 }
    // Null falls back to BUDGET_STEPS.size, the position after the last step; with four steps and
    // no matching budget, the filters receive index 4.
    val budgetIndex = budgetSpecificIndex ?: SelectionViewModel.BUDGET_STEPS.size

    Column(Modifier.fillMaxSize()) {
        Text(
            stringResource(R.string.selection_title),
            style = MaterialTheme.typography.displayMedium,
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = Dimens.screenPadding, end = Dimens.screenPadding, top = 28.dp, bottom = 16.dp),
        )

        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(bottom = 16.dp)) {
            item {
                // Фильтры подбора
                SelectionFiltersItem(
                    criteria = criteria,
                    state = state,
                    viewModel = vm,
                    budgetIndex = budgetIndex,
                    steps = SelectionViewModel.BUDGET_STEPS,
                )
            }
            // Каталог загружен, но под фильтры ничего не подошло — показываем подсказку.
            if (state.hasCatalog && state.results.isEmpty()) {
                item { EmptyCatalogHint(vm) }
            }
            // Rows are keyed by country code, so codes must be unique among results, since
            // LazyColumn rejects duplicate keys.
            items(state.results, key = { it.code }) { country ->
                val canSelect = state.compareCount < SelectionViewModel.MAX_COMPARE
                ResultRow(
                    country = country,
                    month = criteria.month,
                    selected = country.code in state.selectedForCompare,
                    canSelect = canSelect,
                    onToggle = { vm.toggleCompare(country.code) },
                    onClick = { onOpenCountry(country.code, "sel") },
                )
            }
        }

        // Кнопка сравнения внизу, когда выбрано от двух стран
        if (state.selectedForCompare.size >= 2) {
            // The button only appears once at least two countries are selected, and it hands the
            // selected codes to onCompare as they are.
            Box(Modifier.fillMaxWidth().padding(Dimens.screenPadding)) {
                CtaButton(
                    stringResource(R.string.compare_selected, state.selectedForCompare.size),
                    onClick = { onCompare(state.selectedForCompare) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Tapping anywhere on the row opens the country, while the trailing checkbox only toggles
 * comparison.
 */
@Composable
private fun ResultRow(
    country: CountrySummary,
    month: Int?,
    selected: Boolean,
    canSelect: Boolean,
    onToggle: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val selectForCompare = stringResource(R.string.select_for_compare)
    Row(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = Dimens.screenPadding, end = 4.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            // The same 20 dp rounded shape is used for the shared photo and its clip, so the photo
            // keeps its corners during the shared transition.
            PhotoImage(
                country.heroPhoto,
                Modifier
                    .size(84.dp)
                    .sharedPhoto("sel-${country.code}", RoundedCornerShape(20.dp))
                    .clip(RoundedCornerShape(20.dp)),
            )
            // Inside the Box, the flag is drawn over the photo's bottom-end corner.
            Text(
                flagEmoji(country.code),
                modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp),
            )
        }
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(country.nameRu, style = MaterialTheme.typography.titleMedium)
            // A country without a monthly budget shows the budget_unknown text instead of a
            // formatted amount.
            Text(
                country.filters.monthlyBudgetRub?.let { stringResource(R.string.per_month, formatRub(it)) }
                    ?: stringResource(R.string.budget_unknown),
                color = Palette.seaDeep,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                tags(country),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Короткая строка по выбранному месяцу
            if (month != null && country.monthly.size == 12) {
                val brief = country.monthly[month - 1]
                // Sea temperature is added only when the month has a value and the country is
                // marked as having sea; otherwise an empty string is appended.
                val sea = brief.sea?.takeIf { country.filters.hasSea }?.let {
                    // "%+.0f" rounds to a whole number and always shows a sign, so 24.6 becomes
                    // "+25" and -3.2 becomes "-3".
                    stringResource(R.string.month_sea, "%+.0f".format(it))
                }
                Text(
                    stringResource(R.string.month_weather, monthShort(month), "%+.0f".format(brief.tMax)) + (sea ?: ""),
                    color = Palette.amberText,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Enabled when already checked or when there is room for another pick, so the limit only
        // blocks new selections.
        Checkbox(
            checked = selected,
            onCheckedChange = { onToggle() },
            enabled = selected || canSelect,
            colors = CheckboxDefaults.colors(checkedColor = Palette.seaDeep, uncheckedColor = Palette.inkSecondary),
            modifier = Modifier.semantics { contentDescription = "$selectForCompare: ${country.nameRu}" },
        )
    }
}

@Composable
private fun tags(country: CountrySummary): String = buildList {
    add(if (country.filters.visaFree) stringResource(R.string.tag_visa_free) else stringResource(R.string.tag_visa_needed))
    if (country.filters.hasSea) add(stringResource(R.string.tag_sea))
    if (country.filters.directFlightFromRu) add(stringResource(R.string.tag_direct))
}.joinToString(" · ")

/**
 * Month.of throws for values outside 1..12; the short standalone Russian name is returned with any
 * trailing dots removed.
 */
internal fun monthShort(month: Int): String = Month.of(month)
    .getDisplayName(java.time.format.TextStyle.SHORT_STANDALONE, Locale("ru"))
    .trimEnd('.')
