/*
 * Builds the mission contact chips for a flow row, one each for calling, opening the website and
 * showing the place on a map. Each chip appears only when its Mission field is non-null, in the
 * order phone, website, location.
 */
package ru.sollano.app.ui.screens.country

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Place
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.sollano.app.R
import ru.sollano.app.domain.model.Mission
import ru.sollano.app.ui.components.openOnMap

// Чипы связи с миссией: звонок, сайт и место на карте — только для заполненных полей.
    internal class EmergencyChipsContent(
        private val mission: Mission,
        private val context: Context,
    ) {
        @Composable
        operator fun invoke(scope: FlowRowScope) {
            mission.phone?.let { phone ->
                AssistChip(
                    onClick = remember(context, phone) { { dial(context, phone) } },
                    label = { Text(stringResource(R.string.mission_call)) },
                    leadingIcon = { Icon(Icons.Rounded.Call, null) },
                )
            }
            mission.website?.let { url ->
                AssistChip(
                    onClick = remember(context, url) { { open(context, Uri.parse(url)) } },
                    label = { Text(stringResource(R.string.mission_site)) },
                    leadingIcon = { Icon(Icons.Rounded.OpenInNew, null) }
                )
            }
            mission.location?.let { loc ->
                AssistChip(
                    onClick = remember(context, loc, mission) { {
                        context.openOnMap(loc, mission.name)
                    } },
                    label = { Text(stringResource(R.string.mission_map)) },
                    leadingIcon = { Icon(Icons.Rounded.Place, null) }
                )
            }
        }
    }
