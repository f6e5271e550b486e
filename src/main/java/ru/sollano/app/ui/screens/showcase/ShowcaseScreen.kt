/*
 * Renders a scrollable demo page of the app's UI building blocks, with a back bar that stays fixed
 * above the scrolling column. ShowcaseScreen keeps two local flags, one for the chip pair and one
 * for card expansion, and remember preserves both across recompositions. Every interactive sample
 * writes only to these flags, and the buttons and the card's remaining callbacks do nothing, so
 * onBack is the only way out of the screen. Swatch draws one color as a small outlined tile.
 */
package ru.sollano.app.ui.screens.showcase

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BeachAccess
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import ru.sollano.app.R
import ru.sollano.app.domain.model.Block
import ru.sollano.app.domain.model.Section
import ru.sollano.app.ui.components.CtaButton
import ru.sollano.app.ui.components.EmptyState
import ru.sollano.app.ui.components.FlagBadge
import ru.sollano.app.ui.components.OfflineBanner
import ru.sollano.app.ui.components.PrimaryButton
import ru.sollano.app.ui.components.SecondaryButton
import ru.sollano.app.ui.components.SectionHeader
import ru.sollano.app.ui.components.TravelChip
import ru.sollano.app.ui.components.UpdatedLine
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.screens.country.SectionCard
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Витрина дизайн-системы: токены цвета и типографики, кнопки, чипы, статусы,
 * карточка секции и пустое состояние.
 */
@Composable
fun ShowcaseScreen(onBack: () -> Unit) {
    // One flag drives both chips: the first shows chip and the second shows !chip, so exactly one
    // is selected. Tapping either chip flips it; starting from true, one tap selects the second
    // chip and deselects the first.
    var chip by remember { mutableStateOf(true) }
    // Starts true, so the sample card first appears expanded; the lambda passed to SectionCard
    // flips it on each tap, while the card's other callback is an empty two-argument lambda.
    var expanded by remember { mutableStateOf(true) }
    // This is read again on every recomposition. Both update lines and the sample card's
    // updatedAt depend on it.
    val today = LocalDate.now()

    // The outer column does not scroll, so BackTopBar stays in place while only the inner column
    // moves.
    Column(Modifier.fillMaxSize()) {
        BackTopBar(title = stringResource(R.string.showcase_title), onBack = onBack)
        // rememberScrollState keeps the scroll offset when toggling a chip or the card triggers
        // recomposition, so the page does not jump back to the top.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // --- Цвета ------------------------------------------------------------
            SectionHeader(stringResource(R.string.showcase_colors))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The FlowRow scope is passed explicitly, so whatever this call emits is laid out
                // as children of this row, wrapping with 8 dp gaps both ways.
                PaletteSwatches.content(this)
            }

            // --- Типографика ---------------------------------------------------
            SectionHeader(stringResource(R.string.showcase_type))
            // Type samples step down through titleLarge, titleMedium, bodyLarge and bodySmall. The
            // titleMedium string is reused as the sample card's title below.
            Text(stringResource(R.string.showcase_sample_title), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.showcase_sample_card), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.showcase_sample_body), style = MaterialTheme.typography.bodyLarge)
            Text(
                stringResource(R.string.showcase_sample_secondary),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // --- Кнопки ---------------------------------------------------------
            SectionHeader(stringResource(R.string.showcase_buttons))
            // All three buttons get empty click handlers, so they only show their styling and
            // pressed state.
            CtaButton(text = stringResource(R.string.showcase_cta), onClick = {})
            PrimaryButton(text = stringResource(R.string.showcase_primary), onClick = {})
            SecondaryButton(text = stringResource(R.string.showcase_secondary), onClick = {})

            // --- Чипы фильтра ---------------------------------------------------
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
            ) {
                TravelChip(stringResource(R.string.showcase_chip), selected = chip, onClick = { chip = !chip })
                TravelChip(stringResource(R.string.filter_sea), selected = !chip, onClick = { chip = !chip })
            }

            // --- Статусы --------------------------------------------------------
            SectionHeader(stringResource(R.string.showcase_states))
            FlagBadge(baseIata = "VN")
            // stale is passed in explicitly rather than derived from the date here, giving one
            // fresh line for today and one stale line for 40 days earlier.
            UpdatedLine(lastUpdated = today, stale = false)
            UpdatedLine(lastUpdated = today.minusDays(40), stale = true)
            // Instant.now() is read again on each recomposition, so the banner's fetch time moves
            // forward whenever the screen redraws.
            OfflineBanner(fetchedAt = Instant.now())

            // --- Карточка секции + развёртывание по тапу ------------------------
            SectionCard(
                Section(
                    id = "demo",
                    block = Block.CORE,
                    title = stringResource(R.string.showcase_sample_card),
                    bodyMarkdown = "### Подзаголовок\n- **Пункт** списка\n- Второй пункт\n\nОбычный абзац.",
                    updatedAt = today,
                ),
                false,
                expanded,
                { expanded = !expanded },
                null,
                { _, _ -> },
            )

            // --- Пустое состояние ------------------------------------------------
            EmptyState(
                icon = Icons.Outlined.BeachAccess,
                title = stringResource(R.string.favorites_empty_title),
                message = stringResource(R.string.favorites_empty_body),
            )
        }
    }
}

/**
 * A 44 dp tile with 12 dp corners. The same rounded shape goes to both background and border, so
 * the 1 dp divider-colored outline follows the rounded fill instead of drawing square corners
 * around it.
 */
@Composable
internal fun Swatch(color: Color) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .background(color, RoundedCornerShape(12.dp))
            .border(1.dp, Palette.divider, RoundedCornerShape(12.dp)),
    )
}
