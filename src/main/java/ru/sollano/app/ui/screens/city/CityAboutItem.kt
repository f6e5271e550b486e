/*
 * Renders a city's about block: a heading, the description, a row of text buttons and an optional
 * source caption, stacked in a horizontally padded column. The source button and the caption both
 * depend on sourceUrl being non-null, so a city without one shows only the map button. The map
 * button passes the context, location and name to openOnMap.
 */
package ru.sollano.app.ui.screens.city

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sollano.app.R
import ru.sollano.app.domain.model.City
import ru.sollano.app.ui.components.openOnMap
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Описание города, кнопки источника и карты, подпись источника.
 * Ошибка открытия ссылки на источник игнорируется.
 */
@Composable
internal fun CityAboutItem(
    city: City,
    uri: UriHandler,
    context: Context,
) {
    // spacedBy puts a 10 dp gap between each pair of children, so a missing caption leaves no
    // extra gap.
    Column(
        modifier = Modifier.padding(horizontal = Dimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Title(stringResource(R.string.city_about))
        Text(
            text = city.description,
            style = MaterialTheme.typography.bodyLarge,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Copying sourceUrl into a local val lets the null check smart-cast it to non-null
            // inside the click lambda.
            val url = city.sourceUrl
            if (url != null) {
                TextButton(onClick = { runCatching { uri.openUri(url) } }, content = readWikipediaButtonContent)
            }
            // This button is shown for every city, whether or not it has a sourceUrl.
            TextButton(onClick = { openOnMap(context, city.location, city.name) }, content = openOnMapButtonContent)
        }
        // This repeats the null test on sourceUrl, so the caption appears exactly when the source
        // button does.
        if (city.sourceUrl != null) {
            Text(
                text = stringResource(R.string.text_source),
                color = Palette.inkSecondary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
