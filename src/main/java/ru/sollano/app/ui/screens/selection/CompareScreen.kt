/*
 * Draws a side-by-side table comparing the countries that CompareViewModel publishes in its
 * countries flow. A header row shows each country's photo and flagged name. Each CompareRow call
 * then adds one labelled attribute row, with each cell's text coming from a lambda run once per
 * country. Every row starts with a label cell of fixed width and gives each country a column of
 * equal fixed width, so cells line up across rows without a grid. The table scrolls both ways, so
 * a long list of countries is reached by scrolling sideways.
 */
package ru.sollano.app.ui.screens.selection

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.components.formatRub
import ru.sollano.app.ui.components.withFlag
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.screens.country.visaLabel
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

@Composable
fun CompareScreen(
    onBack: () -> Unit,
    vm: CompareViewModel = hiltViewModel(),
) {
    // Collection pauses while the screen is below the started state, and each new list recomposes
    // the whole table.
    val countries by vm.countries.collectAsStateWithLifecycle()
    // The header and every CompareRow get these same two widths; if either side used different
    // values, the columns would no longer line up.
    val colW = 140.dp
    val labelW = 128.dp

    Column(Modifier.fillMaxSize()) {
        BackTopBar(stringResource(R.string.compare_title), onBack)
        // Rows can be wider than the screen, for example a 128 dp label plus four 140 dp columns
        // is 688 dp, so the horizontal scroll lets the user reach the later columns.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .horizontalScroll(rememberScrollState())
                .padding(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {

            // Header row: photos + names
            Row {
                // This empty column has the label width, so each header photo sits above its value
                // column.
                Column(Modifier.width(labelW)) { } // spacer
                countries.forEach { country ->
                    Column(Modifier.width(colW).padding(end = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // With 8 dp end padding, the photo is 132 dp wide, and the 0.8 ratio makes
                        // it 165 dp tall.
                        PhotoImage(country.heroPhoto, Modifier.fillMaxWidth().aspectRatio(0.8f).clip(RoundedCornerShape(20.dp)))
                        // Each double space in the withFlag result is collapsed to a single space.
                        Text(
                            withFlag(country.code, country.nameRu).replace("  ", " "),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }

            HorizontalDivider(color = Palette.divider)

            // The label is resolved here, so CompareRow receives plain text and needs no resource
            // id.
            CompareRow(stringResource(R.string.compare_visa), countries, labelW, colW) { visaLabel(it.filters) }
            CompareRow(stringResource(R.string.compare_sea), countries, labelW, colW) { yesNo(it.filters.hasSea) }
            CompareRow(stringResource(R.string.compare_direct), countries, labelW, colW) { yesNo(it.filters.directFlightFromRu) }
            // A null budget shows a dash instead of an amount.
            CompareRow(stringResource(R.string.compare_budget), countries, labelW, colW) { it.filters.monthlyBudgetRub?.let { budget -> formatRub(budget) } ?: "—" }
            CompareRow(stringResource(R.string.compare_updated), countries, labelW, colW) { formatDate(it.updatedAt) }
        }
    }
}

/**
 * This helper is composable because stringResource reads resources from the composition.
 */
@Composable
private fun yesNo(value: Boolean): String = stringResource(if (value) R.string.yes else R.string.no)

/**
 * The value lambda is composable, so cell lambdas can call stringResource-based helpers such as
 * yesNo and visaLabel.
 */
@Composable
private fun CompareRow(
    label: String,
    countries: List<CountrySummary>,
    labelW: Dp,
    colW: Dp,
    value: @Composable (CountrySummary) -> String,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row {
            Text(
                label,
                Modifier.width(labelW).padding(end = 8.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            countries.forEach { country ->
                Text(
                    value(country),
                    Modifier.width(colW).padding(end = 8.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        // Each row ends with its own divider, and the 12 dp spacing separates the text from that
        // divider.
        HorizontalDivider(color = Palette.divider)
    }
}
