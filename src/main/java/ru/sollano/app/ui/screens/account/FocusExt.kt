/*
 * Provides a modifier that calls onBlur only when an element goes from focused to unfocused.
 */
package ru.sollano.app.ui.screens.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged

// Запускает onBlur при потере фокуса.
fun Modifier.onFocusChangedCompat(onBlur: () -> Unit): Modifier = composed {
    var hadFocus by remember { mutableStateOf(false) }
    this.onFocusChanged { state ->
        if (hadFocus && !state.isFocused) onBlur()
        // The flag starts false, so the first unfocused event never fires onBlur.
        hadFocus = state.isFocused
    }
}
