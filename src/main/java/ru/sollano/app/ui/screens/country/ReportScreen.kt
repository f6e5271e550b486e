/*
 * Lets the user write a trip report: choose one of the last twelve months, type text, toggle tags,
 * then send through ReportViewModel. The form fields live in rememberSaveable state on this
 * screen. The view model owns the sending and failed flags that drive the progress bar, the error
 * line and the button. onBack is passed into send so the view model can leave the screen once
 * sending succeeds.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.time.YearMonth
import ru.sollano.app.R
import ru.sollano.app.ui.components.PrimaryButton
import ru.sollano.app.ui.components.TravelChip
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** Экран отчёта о поездке: месяц, текст, отметки; после успешной отправки — назад. */
@Composable
fun ReportScreen(onBack: () -> Unit, vm: ReportViewModel = hiltViewModel()) {
    // The last twelve months, newest first, as ISO "yyyy-MM".
    val months = remember { (0L until 12L).map { YearMonth.now().minusMonths(it).toString() } }
    // The preselected month is the current one, which is the first entry of months.
    var month by rememberSaveable { mutableStateOf(months.first()) }
    var text by rememberSaveable { mutableStateOf("") }
    // Holds ids from REPORT_TAGS in the order the user switched them on.
    var tags by rememberSaveable { mutableStateOf(listOf<String>()) }

    Column(Modifier.fillMaxSize().background(Palette.white)) {
        BackTopBar(stringResource(R.string.reports_dialog_title), onBack)
        // Sits above the scrolling column, so it stays visible however far the form is scrolled.
        if (vm.sending) LinearProgressIndicator(Modifier.fillMaxWidth(), color = Palette.sea, trackColor = Palette.seaFoam)
        // weight(1f) gives this column the space left under the top bar, and imePadding keeps the
        // form clear of the keyboard.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).imePadding().navigationBarsPadding()
                .padding(horizontal = Dimens.screenPadding, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.reports_when), style = MaterialTheme.typography.titleMedium, color = Palette.ink)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Chips compare ISO strings, so exactly one chip is selected as long as month is
                // one of these twelve.
                months.forEach { m -> TravelChip(monthLabel(m), m == month, onClick = { month = m }) }
            }
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.reports_text_label)) },
                placeholder = { Text(stringResource(R.string.reports_text_hint)) },
                minLines = 5,
            )
            Text(stringResource(R.string.reports_tags), style = MaterialTheme.typography.titleMedium, color = Palette.ink)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each tap toggles the id: a present id is removed, and an absent one is appended.
                REPORT_TAGS.forEach { (id, res) ->
                    TravelChip(stringResource(res), id in tags, onClick = { tags = if (id in tags) tags - id else tags + id })
                }
            }
            // On failure the text, month and tags stay as they are, so the user can send again.
            if (vm.failed) {
                Text(stringResource(R.string.reports_failed), color = Palette.error, style = MaterialTheme.typography.bodyMedium)
            }
            Text(stringResource(R.string.reports_moderation), color = Palette.inkSecondary, style = MaterialTheme.typography.bodySmall)
            // Sending is enabled only for non-blank text and never while a send is running, and
            // the text goes out trimmed.
            PrimaryButton(
                text = stringResource(R.string.send_report),
                onClick = { vm.send(month, text.trim(), tags, onBack) },
                modifier = Modifier.fillMaxWidth(),
                enabled = text.isNotBlank() && !vm.sending,
            )
        }
    }
}
