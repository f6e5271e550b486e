/*
 * Formats plug types and voltage into one line and leaves out whichever part is missing.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.sollano.app.R

internal data class Plugs(val plugs: List<String>, val voltage: Int?) : FactValue {
    @Composable
    override fun text(): String {
        // An empty list becomes null, as a missing voltage does; with both absent the result is an
        // empty string, with both present two parts joined by " · ".
        val plugsText = plugs.takeIf { it.isNotEmpty() }?.let {
            stringResource(R.string.fact_plugs_value, it.joinToString(", "))
        }
        val voltageText = voltage?.let { stringResource(R.string.fact_voltage_value, it) }
        return listOfNotNull(plugsText, voltageText).joinToString(" · ")
    }
}
