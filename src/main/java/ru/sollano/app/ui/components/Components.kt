package ru.sollano.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import ru.sollano.app.R
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** Тёплая песочная карточка-подложка. */
@Composable
fun SandCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .padding(16.dp),
        content = content,
    )
}

/** Основная кнопка. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = Dimens.touchTarget),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = Palette.seaDeep, contentColor = Palette.white),
    ) { Text(text, style = MaterialTheme.typography.labelLarge) }
}

/** The same button, for callers that name the text `label`. */
@Composable
fun PrimaryButton(label: String, onClick: () -> Unit, enabled: Boolean, modifier: Modifier) =
    PrimaryButton(text = label, onClick = onClick, modifier = modifier, enabled = enabled)

/** Второстепенная кнопка с контуром; `icon` и `leadingIcon` — одно и то же. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    leadingIcon: ImageVector? = icon,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = Dimens.touchTarget),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Palette.seaDeep),
    ) {
        if (leadingIcon != null) {
            Icon(leadingIcon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text, style = MaterialTheme.typography.labelLarge)
    }
}

/** Главное действие экрана — крупная кораловая кнопка. */
@Composable
fun CtaButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = Palette.coral, contentColor = Palette.night),
    ) { Text(text, style = MaterialTheme.typography.titleMedium) }
}

/** Чип фильтра. */
@Composable
fun TravelChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(text, style = MaterialTheme.typography.labelLarge) },
        modifier = modifier,
        leadingIcon = if (selected) {
            { Icon(Icons.Outlined.Check, contentDescription = null, modifier = Modifier.size(16.dp)) }
        } else null,
        shape = RoundedCornerShape(50),
        colors = FilterChipDefaults.filterChipColors(
            containerColor = Palette.sand,
            labelColor = Palette.ink,
            selectedContainerColor = Palette.seaFoam,
            selectedLabelColor = Palette.seaInk,
            selectedLeadingIconColor = Palette.seaInk,
        ),
    )
}

/** The same chip, for callers that name the text `label` and the click `onToggle`. */
@Composable
fun TravelChip(label: String, selected: Boolean, onToggle: () -> Unit) =
    TravelChip(text = label, selected = selected, onClick = onToggle)

/** Пустое состояние: иконка, заголовок, пояснение и необязательное действие. */
@Composable
fun EmptyState(
    icon: ImageVector,
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    action: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(56.dp), tint = Palette.seaDeep)
        Text(title, style = MaterialTheme.typography.titleLarge, color = Palette.ink, textAlign = TextAlign.Center)
        Text(message, style = MaterialTheme.typography.bodyMedium, color = Palette.inkSecondary, textAlign = TextAlign.Center)
        action?.invoke()
    }
}

/** Плашка «нет сети — показаны сохранённые данные» со временем снимка. */
@Composable
fun OfflineBanner(fetchedAt: Instant, modifier: Modifier = Modifier) {
    Row(
        modifier
            .fillMaxWidth()
            .background(Palette.amberSoft)
            .padding(horizontal = Dimens.screenPadding, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.CloudOff, contentDescription = null, modifier = Modifier.size(20.dp), tint = Palette.amberText)
        Spacer(Modifier.width(10.dp))
        Column {
            Text(stringResource(R.string.saved_offline), style = MaterialTheme.typography.labelLarge, color = Palette.amberText)
            Text(
                stringResource(R.string.offline_copy) + " · " + formatDateTime(fetchedAt),
                style = MaterialTheme.typography.labelMedium,
                color = Palette.amberText,
            )
        }
    }
}

/** Заголовок раздела. */
@Composable
fun SectionHeader(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier, style = MaterialTheme.typography.titleLarge, color = Palette.ink)
}

/** Флаг страны с её кодом в «таблетке». */
@Composable
fun FlagBadge(baseIata: String, modifier: Modifier = Modifier) {
    Text(
        withFlag(baseIata, baseIata.uppercase()),
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Palette.seaFoam)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelLarge,
        color = Palette.seaInk,
    )
}

/** Строка «Обновлено …»; устаревшие данные — янтарным с предупреждением. */
@Composable
fun UpdatedLine(lastUpdated: LocalDate, stale: Boolean, modifier: Modifier = Modifier) {
    val color = if (stale) Palette.amberText else Palette.inkSecondary
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        if (stale) {
            Icon(Icons.Outlined.WarningAmber, contentDescription = null, modifier = Modifier.size(14.dp), tint = color)
            Spacer(Modifier.width(4.dp))
        }
        Text(
            stringResource(if (stale) R.string.updated_at_stale else R.string.updated_at, formatDate(lastUpdated)),
            style = MaterialTheme.typography.labelMedium,
            color = color,
        )
    }
}
