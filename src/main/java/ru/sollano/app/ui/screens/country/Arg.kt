package ru.sollano.app.ui.screens.country

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Строковый ресурс с одним подставляемым аргументом. */
internal data class Arg(val id: Int, val arg: String) : FactValue {
    /**
     * Composable because stringResource resolves the text from the current composition.
     */
    @Composable
    override fun text() = stringResource(id, arg)
}
