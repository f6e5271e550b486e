/*
 * Builds the header block that sits at the top of the countries list. It holds an app-name bar
 * with theme, about and account buttons, a title and subtitle, a search field, a horizontal row of
 * filter chips and a thin progress strip. The class keeps the view model, a State of the UI state
 * and two navigation callbacks. Content reads query, kind, refreshing and hasCatalog from that
 * State, so it recomposes when they change. User input goes back only through the view model's
 * onQuery and onKind, while the two button callbacks are passed through unchanged.
 */
package ru.sollano.app.ui.screens.countries

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sollano.app.R
import ru.sollano.app.ui.components.TravelChip
import ru.sollano.app.ui.screens.common.RoundIconButton
import ru.sollano.app.ui.screens.common.ThemeButton
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

internal class CountriesScreenItemContent(
    private val model: CountriesViewModel,
    private val state: State<CountriesUiState>,
    private val onOpenAbout: () -> Unit,
    private val onOpenAccount: () -> Unit
) {

    /**
     * Declared as an extension on LazyItemScope, so it can only be called with a lazy list item
     * scope as receiver, such as inside an item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        Column(
            Modifier
                .statusBarsPadding()
                .padding(horizontal = Dimens.screenPadding, vertical = 0.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name Text takes weight(1f) and fills the spare width, which pushes the theme,
            // about and account buttons to the row's right end.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                ,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    stringResource(R.string.app_name).uppercase(),
                    style = MaterialTheme.typography.labelSmall,
                    color = Palette.seaDeep,
                    modifier = Modifier.weight(1f)
                )
                ThemeButton()
                Spacer(Modifier.width(8.dp))
                RoundIconButton(
                    icon = Icons.Outlined.Info,
                    description = stringResource(R.string.about_data),
                    onClick = onOpenAbout
                )
                Spacer(Modifier.width(8.dp))
                RoundIconButton(
                    icon = Icons.Outlined.AccountCircle,
                    description = stringResource(R.string.account),
                    onClick = onOpenAccount
                )
            }
            Text(
                stringResource(R.string.home_title),
                style = MaterialTheme.typography.displayLarge,
                modifier = Modifier.padding(top = 20.dp)
            )
            Text(
                stringResource(R.string.home_subtitle),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(top = 12.dp)
            )
            Spacer(Modifier.height(24.dp))
            val query = state.value.query
            // remember keyed on model reuses one bound reference to onQuery across recompositions
            // and makes a new one only when a different model instance arrives.
            val searchHandler = remember(model) { model::onQuery }
            SearchPill(query, searchHandler, Modifier)
            LazyRow(
                Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(Dimens.gap)
            ) {

                // Chips are built by position in KindFilter.entries, and KindFilterChip maps each
                // index back to its entry, so chip order follows the enum's declaration order.
                items(KindFilter.entries.size) { index ->
                    KindFilterChip(model, state, index)
                }
            }
            // The Box keeps a fixed 12 dp height whether or not the indicator is shown, so the
            // content below does not jump when loading starts or ends.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(12.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Shown while refreshing before any catalog is available
                if (state.value.refreshing && !state.value.hasCatalog) {
                    // Passed positionally: Palette.sea is the moving bar colour and
                    // Palette.seaFoam is the track behind it.
                    LinearProgressIndicator(
                        Modifier.fillMaxWidth(), Palette.sea, Palette.seaFoam
                    )
                }
            }
        }
    }
}

/** Chip for one KindFilter entry; tapping it selects that filter. */
@Composable
private fun KindFilterChip(model: CountriesViewModel, state: State<CountriesUiState>, index: Int) {
    val kind = KindFilter.entries[index]
    // This when has no else branch, so it compiles only while every KindFilter entry is listed. A
    // new entry therefore needs a label here.
    val label = when (kind) {
        KindFilter.ALL -> R.string.kind_all
        KindFilter.RUSSIA -> R.string.kind_russia
        KindFilter.EUROPE -> R.string.continent_europe
        KindFilter.ASIA -> R.string.continent_asia
        KindFilter.AFRICA -> R.string.continent_africa
        KindFilter.AMERICAS -> R.string.continent_americas
        KindFilter.OCEANIA -> R.string.continent_oceania
    }
    // The chip is highlighted when the state's single kind equals this entry. Tapping calls onKind
    // with the entry even if it is already selected.
    TravelChip(stringResource(label), state.value.kind == kind, onClick = { model.onKind(kind) })
}
