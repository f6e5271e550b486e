/*
 * Renders a card that converts a typed amount between a local currency and the ruble, using the
 * supplied rates. The input text and the direction flag live in saveable state. Each recomposition
 * re-parses the text, converts it through CurrencyConverter and shows the result next to the unit
 * rate. The swap button flips the direction and writes the last result back into the field, so the
 * converted value becomes the new input.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CurrencyExchange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale
import ru.sollano.app.R
import ru.sollano.app.domain.CurrencyConverter
import ru.sollano.app.domain.model.Rates
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/** Конвертер: локальная валюта ↔ рубль. */
@Composable
fun ConverterCard(code: String, currencyName: String, rates: Rates) {
    // rememberSaveable keeps the text across configuration changes, and the initial 1000 means a
    // result shows as soon as the card appears.
    var text by rememberSaveable { mutableStateOf("1000") }
    // When true, the field holds the local-currency amount and the result is in rubles; when
    // false, the roles are reversed.
    var fromLocal by rememberSaveable { mutableStateOf(true) }

    // Keeps only digits and separators and turns commas into dots, so "1 000,5" parses as 1000.5,
    // while empty text or "1.2.3" gives null.
    val amount = text
        .filter { it.isDigit() || it == ',' || it == '.' }
        .replace(',', '.')
        .toDoubleOrNull()
    // A null amount gives a null result, which the output line shows as a dash.
    val result = amount?.let {
        if (fromLocal) CurrencyConverter.toRub(it, code, rates)
        else CurrencyConverter.fromRub(it, code, rates)
    }
    // getValue throws if rates.rubPer has no entry for code, so callers must pass a code present
    // in that map.
    val unitRate = rates.rubPer.getValue(code)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardRadius))
            .background(Palette.sand)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Outlined.CurrencyExchange,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Palette.seaDeep,
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.converter_title),
                style = MaterialTheme.typography.titleMedium,
                color = Palette.ink,
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it.filter { c -> c.isDigit() || c == ',' || c == '.' }.take(12) },
                modifier = Modifier.weight(1f),
                label = { Text(if (fromLocal) code else "RUB") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
            // The result was computed for the old direction, so it becomes the input for the new
            // one. Locale.US forces a dot that parsing accepts: 1500.0 becomes "1500", while
            // 1234.5 stays "1234.50".
            IconButton(onClick = {
                fromLocal = !fromLocal
                result?.let { text = "%.2f".format(Locale.US, it).removeSuffix(".00") }
            }) {
                Icon(
                    Icons.Outlined.CurrencyExchange,
                    contentDescription = stringResource(R.string.converter_swap),
                    tint = Palette.coral,
                    modifier = Modifier.size(26.dp),
                )
            }
        }

        // The unit follows the result's currency, which is rubles when converting from local and
        // code otherwise.
        val out = if (result != null) "= " + CurrencyConverter.format(result) + " " + (if (fromLocal) "₽" else code) else "—"
        Text(
            text = out,
            style = MaterialTheme.typography.headlineSmall,
            color = Palette.ink,
        )
        // Fills converter_rate with code, the formatted rubPer value, rates.date and currencyName,
        // in that argument order.
        Text(
            text = stringResource(R.string.converter_rate, code, CurrencyConverter.format(unitRate), rates.date, currencyName),
            style = MaterialTheme.typography.bodySmall,
            color = Palette.inkSecondary,
        )
    }
}
