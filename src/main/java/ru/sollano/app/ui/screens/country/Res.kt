/*
 * Wraps a string resource id as a FactValue, resolving it to text only inside composition.
 */
package ru.sollano.app.ui.screens.country

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Строковый ресурс, разворачиваемый в [text]. */
internal data class Res(@param:StringRes val id: Int) : FactValue {
    @Composable override fun text(): String = stringResource(id)
}
