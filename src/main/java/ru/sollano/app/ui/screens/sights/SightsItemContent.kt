package ru.sollano.app.ui.screens.sights

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.sollano.app.domain.AttractionQuery
import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.ui.screens.city.SightRow
import ru.sollano.app.ui.theme.Dimens

/**
 * The content block rendered for a single [Attraction] item in the sights lazy list.
 * The city name is shown only when the query is not already restricted to one city.
 */
internal class SightsItemContent(
    private val query: AttractionQuery,
    private val attraction: Attraction,
    private val vm: SightsViewModel,
    private val cityNames: Map<String, String>,
) {
    /**
     * Must be called from within a lazy list item, which supplies the scope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val cityId = attraction.cityId
        // Null when the query already fixes one city, when the attraction has no city, or when
        // cityNames lacks its id; SightRow then gets no city name.
        val cityLabel: String? =
            if (query.cityId == null && cityId != null) cityNames[cityId] else null
        // animateItem() is only available on LazyItemScope, so the modifier must be built inside
        // this receiver block.
        with(scope) {
            // animateItem() gives each lazy item Compose's built-in placement /
            // appearance / disappearance animation.
            val rowModifier =
                Modifier
                    .animateItem()
                    .padding(
                        horizontal = Dimens.screenPadding,
                        vertical = 6.dp,
                    )
            SightRow(
                sight = attraction,
                onClick = { vm.open(attraction.id) },
                modifier = rowModifier,
                subtitle = cityLabel,
            )
        }
    }
}
