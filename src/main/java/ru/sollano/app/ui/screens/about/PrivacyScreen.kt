/*
 * Shows a static privacy page with a back top bar that stays fixed while the sections below it
 * scroll. The sections come from a string array resource. Each element is split at its first
 * newline into a heading and body text, so the content is edited in resources without touching the
 * layout.
 */
package ru.sollano.app.ui.screens.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sollano.app.R
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

@Composable
fun PrivacyScreen(onBack: () -> Unit) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        BackTopBar(stringResource(R.string.privacy_title), onBack)
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Each section: first line is the title, the rest is the body
            for (block in stringArrayResource(R.array.privacy_sections)) {
                val title = block.substringBefore('\n')
                // The empty default matters: a block with no newline, such as "Data", yields title
                // "Data" and body "" rather than repeating the whole block as its body.
                val body = block.substringAfter('\n', "")
                Text(title, color = Palette.ink, style = MaterialTheme.typography.titleMedium)
                // A blank body is skipped, so a title-only section adds no empty Text and no extra
                // spacedBy gap.
                if (body.isNotBlank())
                    Text(body, color = Palette.inkSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
