package ru.sollano.app.ui.screens.country

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material.icons.outlined.ZoomOutMap
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.sollano.app.R
import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.domain.model.Photo
import ru.sollano.app.ui.components.PhotoImage
import ru.sollano.app.ui.components.categoryIcon
import ru.sollano.app.ui.components.openOnMap
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Лист достопримечательности: фото, категория и город, описание, карта и источник.
 * Кнопка на фото вызывает [onOpenPhoto] (null — без кнопки).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttractionSheet(
    place: Attraction,
    cityName: String?,
    onDismiss: () -> Unit,
    onOpenPhoto: (() -> Unit)?,
) {
    val context = LocalContext.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Palette.white,
    ) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.screenPadding).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                Modifier.fillMaxWidth().height(220.dp).clip(RoundedCornerShape(Dimens.photoRadius))
                    .then(
                        if (onOpenPhoto != null) Modifier.clickable(role = Role.Button, onClick = onOpenPhoto)
                        else Modifier
                    ),
            ) {
                PhotoImage(
                    place.photo, Modifier.fillMaxSize(),
                    contentDescription = stringResource(R.string.photo_of, place.name),
                    placeholderIcon = categoryIcon(place.category),
                )
                if (onOpenPhoto != null) {
                    IconButton(
                        onClick = onOpenPhoto,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp)
                            .clip(RoundedCornerShape(50)).background(Palette.night.copy(alpha = 0.38f)),
                    ) {
                        Icon(Icons.Outlined.ZoomOutMap, stringResource(R.string.open_gallery), tint = Color.White)
                    }
                }
            }
            Text(
                listOfNotNull(place.category, cityName).joinToString(" · "),
                style = MaterialTheme.typography.labelLarge, color = Palette.seaDeep,
            )
            Text(place.name, style = MaterialTheme.typography.headlineSmall, color = Palette.ink)
            if (place.description.isNotBlank()) {
                Text(place.description, style = MaterialTheme.typography.bodyMedium, color = Palette.ink)
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val loc = place.location
                // A point opens the map app at it; without one, a text query is searched instead.
                if (loc != null || !place.mapQuery.isNullOrBlank()) {
                    AssistChip(
                        onClick = {
                            if (loc != null) openOnMap(context, loc, place.name)
                            else open(context, Uri.parse("geo:0,0?q=" + Uri.encode(place.mapQuery)))
                        },
                        label = { Text(stringResource(R.string.open_on_map)) },
                        leadingIcon = { Icon(Icons.Outlined.Place, null) },
                    )
                }
                place.sourceUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    AssistChip(
                        onClick = { open(context, Uri.parse(url)) },
                        label = {
                            Text(stringResource(if ("wikipedia" in url) R.string.read_wikipedia else R.string.sources))
                        },
                        leadingIcon = { Icon(Icons.AutoMirrored.Outlined.OpenInNew, null) },
                    )
                }
            }
        }
    }
}

/** Полноэкранный просмотр фотографий с листанием, счётчиком, подписью и ссылкой на источник. */
@Composable
fun GalleryViewer(photos: List<Photo>, startIndex: Int, onDismiss: () -> Unit) {
    if (photos.isEmpty()) return
    val context = LocalContext.current
    val pager = rememberPagerState(startIndex.coerceIn(0, photos.lastIndex)) { photos.size }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            HorizontalPager(pager, Modifier.fillMaxSize()) { page ->
                PhotoImage(photos[page], Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            }
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.photo_counter, pager.currentPage + 1, photos.size),
                    Modifier.weight(1f).padding(start = 12.dp),
                    color = Color.White, style = MaterialTheme.typography.labelLarge,
                )
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Outlined.Close, stringResource(R.string.close), tint = Color.White)
                }
            }
            val photo = photos[pager.currentPage]
            Column(
                Modifier.align(Alignment.BottomStart).fillMaxWidth().navigationBarsPadding().padding(16.dp),
            ) {
                if (photo.credit.isNotBlank()) {
                    Text(
                        stringResource(R.string.photo_credit, photo.credit),
                        color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodySmall,
                    )
                }
                photo.sourceUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    TextButton(onClick = { open(context, Uri.parse(url)) }) {
                        Icon(Icons.AutoMirrored.Outlined.OpenInNew, null, Modifier.size(18.dp), tint = Color.White)
                        Text(" " + stringResource(R.string.open_photo_source), color = Color.White)
                    }
                }
            }
        }
    }
}
