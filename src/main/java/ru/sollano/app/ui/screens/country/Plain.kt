/*
 * A fact whose text is the stored string, returned unchanged.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.runtime.Composable

internal data class Plain(val value: String) : FactValue {
    @Composable
    override fun text(): String = value
}
