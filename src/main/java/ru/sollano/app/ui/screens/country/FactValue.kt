/*
 * A fact whose display text is resolved during composition, so implementations can read string
 * resources.
 */
package ru.sollano.app.ui.screens.country

import androidx.compose.runtime.Composable

internal sealed interface FactValue {
    @Composable
    fun text(): String
}
