/*
 * Renders one entry of the favorites list: a destination card, followed by a caption saying when
 * the entry was saved. Clicking the card opens the country with origin "fav", and clearing its
 * favorite toggle asks the view model to remove the entry by country code. Content is an extension
 * on LazyItemScope, so it can only be called inside a lazy list item.
 */
package ru.sollano.app.ui.screens.favorites

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sollano.app.R
import ru.sollano.app.ui.components.formatDateTime
import ru.sollano.app.ui.screens.countries.DestinationCard
import ru.sollano.app.ui.theme.Dimens

/**
 * Элемент списка избранного: карточка направления и строка с датой сохранения.
 */
internal class FavoritesItemContent(
    private val fav: FavoriteRow,
    private val onOpenCountry: (code: String, origin: String) -> Unit,
    private val vm: FavoritesViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // animateItem comes from the LazyItemScope receiver and animates this entry's placement,
        // for example when a removal shifts the rows.
        Column(
            modifier = Modifier
                .animateItem()
                .padding(horizontal = Dimens.screenPadding, vertical = 8.dp),
        ) {
            // onFavorite only acts when the new value is false, so a true value is ignored here.
            DestinationCard(
                row = fav.row,
                onClick = {
                    onOpenCountry(fav.row.summary.code, "fav")
                },
                onFavorite = { isFav ->
                    if (!isFav) vm.remove(fav.row.summary.code)
                },
                origin = "fav",
            )
            // A null savedAt falls back to the favorites_not_saved text; otherwise formatDateTime
            // output fills the favorites_saved_at template.
            val savedAtText = fav.savedAt
                ?.let { stringResource(R.string.favorites_saved_at, formatDateTime(it)) }
                ?: stringResource(R.string.favorites_not_saved)
            Text(
                text = savedAtText,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            )
        }
    }
}
