/*
 * Connects the stored theme mode to the UI. theme mirrors Preferences, and setTheme writes through
 * Preferences, so a new choice reaches theme only when the preference flow emits it.
 */
package ru.sollano.app.ui.screens.about

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.sollano.app.data.local.Preferences

/** Настройки приложения: выбор темы. */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val prefs: Preferences,
) : ViewModel() {

    /**
     * Collection stops 5 s after the last subscriber leaves, and "SYSTEM" is the value until
     * Preferences first emits.
     */
    val theme: StateFlow<String> =
        prefs.themeMode.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "SYSTEM")

    fun setTheme(mode: String): Job =
        viewModelScope.launch { prefs.setThemeMode(mode) }
}
