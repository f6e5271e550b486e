/*
 * Renders two country-screen sections from a Country model: a list of quick facts, and an
 * emergency section with numbers, missions and a lost-passport note. QuickFactsBlock gathers
 * optional fields into icon–label–value rows and skips any fact whose data is missing.
 * EmergencyBlock lays out cards through the private Card helper. Tapping a number goes through
 * dial, which cleans the string and hands a tel: URI to open. open starts the matching system
 * activity and silently does nothing when no app can handle it.
 */
package ru.sollano.app.ui.screens.country

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.animateContentSize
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
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.ElectricalServices
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material.icons.outlined.WaterDrop
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import java.time.Instant
import ru.sollano.app.R
import ru.sollano.app.domain.QuickFacts
import ru.sollano.app.domain.model.Availability
import ru.sollano.app.domain.model.Country
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** «Быстрые факты» — строки: пиктограмма · подпись · значение. */
@Composable
fun QuickFactsBlock(country: Country, modifier: Modifier = Modifier) {
    val facts = country.facts
    val practical = country.practical
    // Rows appear in the order they are added: time, plugs, driving side, water, tipping. Each row
    // is a Triple of icon, label string id and FactValue.
    val rows = buildList {
        // The difference is computed against the current instant on every recomposition. A null
        // result drops the time row. A result of exactly 0.0 shows the "same time" text instead of
        // a formatted difference.
        QuickFacts.hoursToMoscow(facts?.timezone, Instant.now())?.let { diff ->
            val value = if (diff == 0.0) stringResourceKey(R.string.fact_time_same)
            else Arg(R.string.fact_time_diff, QuickFacts.formatHours(diff))
            add(Triple(Icons.Outlined.Schedule, R.string.fact_time, value))
        }
        // The row shows if either plugs or voltage is known. Missing plugs are passed on as an
        // empty list, so Plugs always receives a non-null list.
        if (!facts?.plugs.isNullOrEmpty() || facts?.voltage != null)
            add(Triple(Icons.Outlined.ElectricalServices, R.string.fact_plugs,
                Plugs(facts?.plugs.orEmpty(), facts?.voltage)))
        facts?.drivingSide?.let {
            // Only the exact string "left" selects left-hand driving. Any other value, including
            // an unexpected one, shows right-hand.
            val res = if (it == "left") R.string.fact_driving_left else R.string.fact_driving_right
            add(Triple(Icons.Outlined.DirectionsCar, R.string.fact_driving, stringResourceKey(res)))
        }
        // UNKNOWN hides the row. The else branch catches every value other than YES and NO and
        // shows the partial text.
        practical?.tapWater?.takeIf { it != Availability.UNKNOWN }?.let {
            val res = when (it) {
                Availability.YES -> R.string.fact_water_yes
                Availability.NO -> R.string.fact_water_no
                else -> R.string.fact_water_partial
            }
            add(Triple(Icons.Outlined.WaterDrop, R.string.fact_water, stringResourceKey(res)))
        }
        // Blank tipping text is treated as absent, so whitespace-only data adds no row.
        practical?.tipping?.takeIf { it.isNotBlank() }?.let {
            add(Triple(Icons.Outlined.Payments, R.string.fact_tipping, Plain(it)))
        }
    }
    // With no facts at all, nothing is emitted, not even the section title.
    if (rows.isEmpty()) return
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        BlockTitle(stringResource(R.string.quick_facts_title))
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius))
                .background(Palette.sand).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            for ((icon, label, value) in rows) {
                Row(verticalAlignment = Alignment.Top) {
                    // The icon has no content description because the label text beside it carries
                    // the meaning.
                    Icon(icon, null, Modifier.size(20.dp), tint = Palette.seaDeep)
                    Spacer(Modifier.width(12.dp))
                    Text(
                        stringResource(label), Modifier.width(120.dp),
                        color = Palette.inkSecondary, style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        value.text(), Modifier.weight(1f),
                        color = Palette.ink, style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * Wraps a string resource id as a FactValue, for rows whose value is a single fixed string.
 */
private fun stringResourceKey(id: Int): FactValue = Res(id)

/** Экстренные номера, представительства и памятка об утере паспорта. */
@Composable
fun EmergencyBlock(country: Country, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val emergency = country.emergency
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        BlockTitle(stringResource(R.string.emergency_title))

        Card(Icons.Outlined.LocalHospital, stringResource(R.string.emergency_numbers)) {
            // A null emergency or a null list both become an empty list, which shows the
            // placeholder text instead of rows.
            val numbers = emergency?.numbers.orEmpty()
            if (numbers.isEmpty()) {
                Text(stringResource(R.string.emergency_no_numbers),
                    color = Palette.inkSecondary, style = MaterialTheme.typography.bodyMedium)
            } else for (n in numbers) {
                // Номер набирается одним тапом по строке.
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                        .clickable(role = Role.Button) { dial(context, n.number) }
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The number is displayed exactly as stored. Only the dialled copy is cleaned
                    // by dial.
                    Text(n.number, Modifier.width(76.dp),
                        color = Palette.error, style = MaterialTheme.typography.headlineSmall)
                    // A null or blank service name falls back to the generic "unknown service"
                    // label.
                    Text(n.service?.ifBlank { null } ?: stringResource(R.string.emergency_service_unknown),
                        Modifier.weight(1f), color = Palette.ink,
                        style = MaterialTheme.typography.bodyMedium)
                    // Unlike the decorative icons, this one gets a description that includes the
                    // number, so accessibility services announce what the row dials.
                    Icon(Icons.Outlined.Call, stringResource(R.string.emergency_call, n.number),
                        Modifier.size(22.dp), tint = Palette.error)
                }
            }
        }

        Card(Icons.Outlined.AccountBalance, stringResource(R.string.emergency_missions)) {
            // The for loop below runs zero times on an empty list, so only the placeholder appears
            // in that case.
            val missions = emergency?.missions.orEmpty()
            if (missions.isEmpty()) {
                Text(stringResource(R.string.emergency_no_missions),
                    color = Palette.inkSecondary, style = MaterialTheme.typography.bodyMedium)
            }
            for (m in missions) Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(m.name, color = Palette.ink, style = MaterialTheme.typography.titleSmall)
                // The address line is omitted entirely when null. A blank address would still be
                // shown.
                m.address?.let {
                    Text(it, color = Palette.inkSecondary, style = MaterialTheme.typography.bodySmall)
                }
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The value returned by EmergencyChipsContent is invoked with this FlowRow
                    // scope as receiver, so its chips lay out and wrap inside this row.
                    EmergencyChipsContent(m, context)(this)
                }
            }
        }

        // rememberSaveable keeps the expanded state through configuration changes and restored
        // instance state. It starts collapsed.
        var open by rememberSaveable { mutableStateOf(false) }
        // The whole card is the toggle target. animateContentSize sits after padding, so the
        // change in height animates when the steps appear or disappear.
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius))
                .background(Palette.amberSoft)
                .clickable(role = Role.Button) { open = !open }
                .padding(16.dp).animateContentSize(),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Outlined.WarningAmber, null, tint = Palette.amberText)
                Spacer(Modifier.width(10.dp))
                Text(stringResource(R.string.passport_lost_title), Modifier.weight(1f),
                    color = Palette.amberText, style = MaterialTheme.typography.titleMedium)
                // The arrow mirrors the state: ExpandLess while open, ExpandMore while collapsed.
                Icon(
                    if (open) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    null, tint = Palette.amberText,
                )
            }
            if (open) {
                Spacer(Modifier.size(8.dp))
                Text(stringResource(R.string.passport_lost_steps),
                    color = Palette.ink, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * Shared card frame: rounded sand background with a header of icon and title, then the caller's
 * content, spaced 10dp apart.
 */
@Composable
private fun Card(icon: ImageVector, title: String, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(22.dp), tint = Palette.seaDeep)
            Spacer(Modifier.width(10.dp))
            Text(title, color = Palette.ink, style = MaterialTheme.typography.titleMedium)
        }
        content()
    }
}

/** Открывает набор номера, оставив в нём только цифры и «+». */
internal fun dial(context: Context, number: String) {
    // Spaces, brackets and dashes are dropped, so "+7 (495) 123-45-67" becomes "+74951234567". A
    // string with no digits or plus sign yields an empty number after "tel:".
    val clean = number.filter { it.isDigit() || it == '+' }
    // ACTION_DIAL only pre-fills the dialer and leaves placing the call to the user.
    open(context, Uri.parse("tel:$clean"), Intent.ACTION_DIAL)
}

/**
 * Defaults to ACTION_VIEW for general links. dial passes ACTION_DIAL instead.
 */
internal fun open(context: Context, uri: Uri, action: String = Intent.ACTION_VIEW) {
    try {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an Activity.
        // Only ActivityNotFoundException is caught, so any other failure propagates to the caller.
        context.startActivity(Intent(action, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (_: ActivityNotFoundException) {
        // Нет приложения для этого действия — ничего не делаем.
    }
}
