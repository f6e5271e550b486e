/*
 * Renders two blocks of the country screen with Jetpack Compose: up to five traveller field
 * reports with tag chips and a write button, and a list of partner links that open through an
 * external activity. Each report's month string goes through monthLabel, and its tag ids are
 * mapped to label resources through REPORT_TAGS. Both blocks share BlockTitle, Palette and Dimens
 * for styling. The write button holds no state of its own: the caller passes sent, which disables
 * the button and swaps its label, so the caller must set sent once onWrite has done its work.
 */
package ru.sollano.app.ui.screens.country

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.RateReview
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import ru.sollano.app.R
import ru.sollano.app.domain.model.PartnerLink
import ru.sollano.app.domain.model.TravelReport
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Ordered table pairing stored tag ids with their label string resources. A report tag id that is
 * not listed here is dropped silently when rendering, and chips appear in the report's own tag
 * order, not in this table's order.
 */
val REPORT_TAGS: List<Pair<String, Int>> = listOf(
    "all_as_described" to R.string.tag_all_as_described,
    "cards_declined" to R.string.tag_cards_declined,
    "prices_up" to R.string.tag_prices_up,
    "entry_changed" to R.string.tag_entry_changed,
    "safe" to R.string.tag_safe,
    "crowded" to R.string.tag_crowded,
)

/** Month label ("сентябрь 2026" → "Сентябрь 2026"). */
private val monthFmt = DateTimeFormatter.ofPattern("LLLL yyyy", Locale("ru"))

/**
 * Parses an ISO "yyyy-MM" string such as "2026-09" and formats it as the Russian standalone month
 * name plus the year, then upper-cases the first letter. Any parse failure returns the input
 * unchanged, so "2026/09" is shown as it was given.
 */
fun monthLabel(ym: String): String = runCatching {
    YearMonth.parse(ym).format(monthFmt).replaceFirstChar { it.uppercase() }
}.getOrDefault(ym)

/**
 * The country screen's reports block: up to five field reports and a button
 * to write one. If there are no reports yet, an empty-state text is shown.
 */
@Composable
fun ReportsBlock(
    reports: List<TravelReport>,
    sent: Boolean,
    onWrite: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        BlockTitle(stringResource(R.string.reports_title), Modifier, false)
        // The empty-state text sits above the write button, which is still drawn so the first
        // report can be added.
        if (reports.isEmpty()) {
            Text(
                stringResource(R.string.reports_empty),
                style = MaterialTheme.typography.bodyMedium, color = Palette.inkSecondary,
            )
        }
        // Only the first five reports are shown, in the order the list arrives, so any sorting is
        // left to the caller.
        reports.take(5).forEach { report ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Dimens.cardRadius))
                    .background(Palette.sand)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    monthLabel(report.month),
                    style = MaterialTheme.typography.labelLarge, color = Palette.seaDeep,
                )
                // Skipping the chip row when there are no tags avoids an empty gap. A report whose
                // tags are all unknown ids still gets an empty FlowRow.
                if (report.tags.isNotEmpty()) {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Each id is looked up in REPORT_TAGS, and unknown ids give null, which
                        // mapNotNull removes. For example, tags ["safe", "x"] produce a single
                        // chip.
                        report.tags.mapNotNull { id -> REPORT_TAGS.find { it.first == id }?.second }
                            .forEach { res ->
                                Text(
                                    stringResource(res),
                                    style = MaterialTheme.typography.labelMedium,
                                    color = Palette.seaInk,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(50))
                                        .background(Palette.seaFoam)
                                        .padding(horizontal = 10.dp, vertical = 4.dp),
                                )
                            }
                    }
                }
                Text(
                    report.text, style = MaterialTheme.typography.bodyMedium, color = Palette.ink,
                )
            }
        }
        // Ghost write button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.cardRadius))
                .background(Palette.seaFoam)
                .clickable(enabled = !sent, role = Role.Button, onClick = onWrite)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so it has a null contentDescription and accessibility
            // services announce only the text label.
            Icon(Icons.Outlined.RateReview, contentDescription = null, tint = Palette.seaDeep)
            Spacer(Modifier.width(12.dp))
            // When sent is true, the clickable above is disabled by !sent and the label switches
            // to the thanks string. The button then stays inert until the caller resets sent.
            Text(
                stringResource(if (sent) R.string.reports_thanks else R.string.reports_write),
                style = MaterialTheme.typography.titleMedium, color = Palette.seaInk,
            )
        }
    }
}

@Composable
fun PartnersBlock(links: List<PartnerLink>, modifier: Modifier = Modifier) {
    // Returns before anything is composed, so neither the title nor the footer note appears when
    // there are no links.
    if (links.isEmpty()) return
    val context = LocalContext.current
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        BlockTitle(stringResource(R.string.partners_title), Modifier, false)
        links.forEach { link ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Dimens.cardRadius))
                    .background(Palette.sand)
                    .clickable(role = Role.Button) {
                        // startActivity throws when no app can handle the URI. runCatching
                        // swallows that and any other exception, so such a tap does nothing.
                        runCatching {
                            // FLAG_ACTIVITY_NEW_TASK lets the launch succeed even when
                            // LocalContext is not an Activity context.
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                        }
                    }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all remaining width, which keeps the
                // open-in-new icon pinned to the right edge.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(link.category, style = MaterialTheme.typography.labelMedium, color = Palette.inkSecondary)
                    Text(link.title, style = MaterialTheme.typography.titleMedium, color = Palette.ink)
                    // Empty or whitespace-only notes are omitted instead of leaving a blank line.
                    if (link.note.isNotBlank()) {
                        Text(link.note, style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary)
                    }
                }
                Icon(
                    Icons.AutoMirrored.Outlined.OpenInNew,
                    contentDescription = null, tint = Palette.seaDeep,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
        // The footer note follows all the link cards and is shown only when at least one link
        // exists.
        Text(
            stringResource(R.string.partners_note),
            style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary,
        )
    }
}
