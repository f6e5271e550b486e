/*
 * Renders a country's practical travel info and its alerts as Compose UI. PracticalBlock stacks a
 * set of cards: payments, an optional currency converter, local apps and connectivity, followed by
 * a footer. When the country has no practical data, it falls back to an empty Practical and shows
 * a notice. Each card is built through PracticalCard, and every yes/partial/no/unknown value
 * passes through StatusLine, which gets its icon, tint and text from look. AlertsBlock sorts
 * alerts newest first and picks colours and an icon for each AlertLevel. No state is kept, so
 * everything is recomputed from the arguments on each composition.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.PhoneIphone
import androidx.compose.material.icons.outlined.RemoveCircleOutline
import androidx.compose.material.icons.outlined.SimCard
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import ru.sollano.app.R
import ru.sollano.app.domain.model.Alert
import ru.sollano.app.domain.model.AlertLevel
import ru.sollano.app.domain.model.Availability
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.Practical
import ru.sollano.app.domain.model.Rates
import ru.sollano.app.ui.components.formatDate
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Maps each Availability to the icon, tint and label string id that StatusLine draws. Because the
 * when is used as an expression over an enum, it must stay exhaustive, so a new Availability value
 * needs a branch here.
 */
@Composable
private fun look(a: Availability): StatusLook = when (a) {
    Availability.YES -> StatusLook(Icons.Outlined.CheckCircle, Palette.seaDeep, R.string.status_yes)
    Availability.PARTIAL -> StatusLook(Icons.Outlined.RemoveCircleOutline, Palette.amberText, R.string.status_partial)
    Availability.NO -> StatusLook(Icons.Outlined.Cancel, Palette.error, R.string.status_no)
    Availability.UNKNOWN -> StatusLook(Icons.Outlined.HelpOutline, Palette.inkSecondary, R.string.status_unknown)
}

/**
 * Returns null for any id outside the six listed ones, and the caller then shows the raw id. For
 * example, an id "sbp" would appear on screen as "sbp" with no translation.
 */
private fun paymentLabel(id: String): Int? = when (id) {
    "foreign_card" -> R.string.pay_foreign_card
    "local_card" -> R.string.pay_local_card
    "cash" -> R.string.pay_cash
    "mir" -> R.string.pay_mir
    "unionpay" -> R.string.pay_unionpay
    "qr" -> R.string.pay_qr
    else -> null
}

/**
 * Practical info for a country with a "checked <date>" stamp; unknowns render as "unknown".
 */
@Composable
fun PracticalBlock(country: Country, rates: Rates? = null, modifier: Modifier = Modifier) {
    // A null practical is replaced by a default Practical so the cards below still render from its
    // default values instead of being skipped. The original null is checked again just below to
    // add the no-data notice.
    val p = country.practical ?: Practical()
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        BlockTitle(stringResource(R.string.practical_title), Modifier, false)
        if (country.practical == null) {
            Note(stringResource(R.string.practical_no_data))
        }

        // ── How to pay: what works now + cash/ATM + the limit ────────────────
        PracticalCard(Icons.Outlined.Payments, stringResource(R.string.practical_pay)) {
            // Each payment method becomes one StatusLine, in list order, labelled by paymentLabel
            // or by its raw id.
            p.payments.forEach { m ->
                StatusLine(
                    paymentLabel(m.id)?.let { stringResource(it) } ?: m.id,
                    m.status, m.note,
                )
            }
            // Blank cash and ATM texts are left out, but the cash-limit line after them is shown
            // on every render.
            if (p.cash.isNotBlank()) Body(stringResource(R.string.practical_cash_label, p.cash))
            if (p.atmNote.isNotBlank()) Body(p.atmNote)
            Body(stringResource(R.string.practical_cash_limit), Palette.inkSecondary)
        }

        // ── Local price ↔ ₽ converter ────────────────────────────────────────
        val currencyCode = country.facts?.currencyCode
        // The converter appears only when all four conditions hold: rates were passed, the country
        // has a currency code, the code is not RUB, and rubPer has an entry for it. For example,
        // "EUR" with no "EUR" key in rubPer shows no converter. The display name falls back to the
        // code itself.
        if (rates != null && currencyCode != null && currencyCode != "RUB" && rates.rubPer[currencyCode] != null) {
            ConverterCard(currencyCode, country.facts?.currency ?: currencyCode, rates)
        }

        // ── Local apps by category, and whether they take Russian cards ──────
        PracticalCard(Icons.Outlined.PhoneIphone, stringResource(R.string.practical_apps)) {
            // An empty list shows a placeholder line. groupBy keeps categories in the order they
            // first appear, and apps within a category keep their list order.
            if (p.apps.isEmpty()) Body(stringResource(R.string.practical_apps_empty), Palette.inkSecondary)
            p.apps.groupBy { it.category }.forEach { (category, group) ->
                Text(category, style = MaterialTheme.typography.labelLarge, color = Palette.inkSecondary)
                group.forEach {
                    // statusPrefix wraps the status word in the practical_ru_cards format string,
                    // so each app line describes acceptance of Russian cards rather than a bare
                    // status.
                    StatusLine(it.name, it.ruCards, it.note, statusPrefix = R.string.practical_ru_cards)
                }
            }
        }

        // ── eSIM, local SIM, foreign-SIM caveats ─────────────────────────────
        PracticalCard(Icons.Outlined.SimCard, stringResource(R.string.practical_connect)) {
            // Connectivity may be null. The eSIM line is still drawn and shows UNKNOWN in that
            // case, while the local SIM, restrictions and note are simply omitted.
            val c = p.connectivity
            StatusLine("eSIM", c?.esim ?: Availability.UNKNOWN, "")
            c?.localSim?.takeIf { it.isNotBlank() }?.let {
                Body(stringResource(R.string.practical_local_sim, it))
            }
            // Each restriction gets its own row with a warning icon, top-aligned so that wrapped
            // text stays beside the icon.
            c?.restrictions?.forEach {
                Row(verticalAlignment = Alignment.Top) {
                    Icon(Icons.Outlined.WarningAmber, null, Modifier.size(18.dp), Palette.amberText)
                    Spacer(Modifier.width(8.dp))
                    Body(it)
                }
            }
            c?.note?.takeIf { it.isNotBlank() }?.let { Body(it, Palette.inkSecondary) }
        }

        // ── Footer: when it was checked, plus the test note ──────────────────
        val checked = p.updatedAt?.let { stringResource(R.string.practical_checked, formatDate(it)) + " · " }.orEmpty()
        Text(
            checked + stringResource(R.string.practical_test_note),
            style = MaterialTheme.typography.bodySmall,
            color = Palette.inkSecondary,
        )
    }
}

@Composable
private fun PracticalCard(icon: ImageVector, title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(22.dp), Palette.seaDeep)
            Spacer(Modifier.width(10.dp))
            Text(title, style = MaterialTheme.typography.titleMedium, color = Palette.ink)
        }
        content()
    }
}

/** A status line with an icon and text, plus an optional explanatory note. */
@Composable
private fun StatusLine(label: String, status: Availability, note: String, statusPrefix: Int? = null) {
    // The status word comes from look. When statusPrefix is given, it is a format resource that
    // takes that word as its argument. Otherwise the word is shown alone.
    val look = look(status)
    val statusText = stringResource(look.label)
    val shown = statusPrefix?.let { stringResource(it, statusText) } ?: statusText
    // Compose a11y: merge icon + texts and expose a single contentDescription so
    // TalkBack reads "Mastercard: Есть" once, not per word.
    Row(
        modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) { contentDescription = "$label: $shown" },
        verticalAlignment = Alignment.Top,
    ) {
        Icon(look.icon, null, Modifier.size(20.dp).padding(top = 1.dp), look.tint)
        Spacer(Modifier.width(10.dp))
        // weight(1f) lets this column take all width left after the icon and spacer, so long
        // labels and notes wrap instead of overflowing.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label's weight pushes the status text to the right edge of the row.
                Text(label, style = MaterialTheme.typography.bodyLarge, color = Palette.ink, modifier = Modifier.weight(1f))
                Text(
                    shown,
                    style = MaterialTheme.typography.labelLarge,
                    color = look.tint,
                )
            }
            // A blank note adds nothing, so lines without notes stay a single row.
            if (note.isNotBlank()) {
                Text(note, style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary)
            }
        }
    }
}

/**
 * Standard body text in ink colour, or in a passed colour for secondary lines.
 */
@Composable private fun Body(text: String, color: Color = Palette.ink) {
    Text(text, style = MaterialTheme.typography.bodyMedium, color = color)
}

/**
 * Highlighted sea-foam box with an info icon, used here for the missing-data notice.
 */
@Composable private fun Note(text: String) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius)).background(Palette.seaFoam).padding(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(Icons.Outlined.Info, null, Modifier.size(20.dp), Palette.seaDeep)
        Spacer(Modifier.width(10.dp))
        Text(text, style = MaterialTheme.typography.bodyMedium, color = Palette.ink)
    }
}

/** Travel alerts for the country, newest first. */
@Composable
fun AlertsBlock(alerts: List<Alert>, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Kotlin's sortedByDescending is stable, so alerts with equal dates keep their input
        // order. Sorting needs a.date to be comparable.
        alerts.sortedByDescending { it.date }.forEach { a ->
            val (bg, fg, icon) = when (a.level) {
                // DANGER picks its background from Palette.isDark, while the other levels take
                // theme-aware palette values directly. The when is exhaustive over AlertLevel.
                AlertLevel.DANGER -> Triple(
                    if (Palette.isDark) Color(0xFF3B1A19) else Color(0xFFFCE8E6), Palette.error,
                    Icons.Outlined.ErrorOutline,
                )
                AlertLevel.WARNING -> Triple(Palette.amberSoft, Palette.amberText, Icons.Outlined.WarningAmber)
                AlertLevel.INFO -> Triple(Palette.seaFoam, Palette.seaDeep, Icons.Outlined.Info)
            }
            // bg fills the whole card and fg tints the icon and title, while the body text stays
            // in ink for readability.
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius)).background(bg).padding(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(icon, null, Modifier.size(22.dp), fg)
                Spacer(Modifier.width(12.dp))
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(a.title, style = MaterialTheme.typography.titleMedium, color = fg)
                    Text(a.body, style = MaterialTheme.typography.bodyMedium, color = Palette.ink)
                    // The alert's own date is shown below its body, using the same formatter as
                    // the practical footer.
                    Text(formatDate(a.date), style = MaterialTheme.typography.bodySmall, color = Palette.inkSecondary)
                }
            }
        }
    }
}
