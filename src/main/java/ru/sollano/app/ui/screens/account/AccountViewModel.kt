/*
 * Drives a two-step email sign-in: requestCode sends a code and sets codeSent on success, then
 * verify checks the email and code, syncs favorites and resets the form. All input and progress
 * live in one LoginForm flow, while session mirrors the auth repository.
 */
package ru.sollano.app.ui.screens.account

import ru.sollano.app.di.MockMode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sollano.app.data.local.StoredSession
import ru.sollano.app.data.repository.AuthRepository
import ru.sollano.app.data.repository.FavoritesRepository

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val auth: AuthRepository,
    private val favorites: FavoritesRepository,
    @MockMode val mockMode: Boolean,
) : ViewModel() {

    /**
     * Starts as null until the repository emits, and keeps collecting for five seconds after the
     * last subscriber leaves.
     */
    val session: StateFlow<StoredSession?> =
        auth.session.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    private val _form = MutableStateFlow(LoginForm())
    val form = _form.asStateFlow()

    fun onEmail(email: String) = _form.update { it.copy(email = email, emailError = false, error = null) }
    /**
     * Keeps only digits, at most six: "12a3-4567" becomes "123456".
     */
    fun onCode(input: String) =
        _form.update { it.copy(code = input.filter { c -> c.isDigit() }.take(6), error = null) }

    /**
     * Flags only a non-blank, malformed email, so an empty field shows no error.
     */
    fun validateEmail() = _form.update { it.copy(emailError = it.email.isNotBlank() && !isEmail(it.email)) }

    // «Изменить email» — вернуться к шагу ввода email.
    fun changeEmail() = _form.update { it.copy(codeSent = false, code = "") }

    fun requestCode() {
        val email = _form.value.email
        if (!isEmail(email)) { _form.update { it.copy(emailError = true) }; return }
        viewModelScope.launch {
            _form.update { it.copy(busy = true, error = null) }
            val result = auth.requestCode(email)
            // codeSent follows the result, and a failure's message, if there is one, becomes the
            // error.
            _form.update { s -> s.copy(codeSent = result.isSuccess, busy = false, error = result.exceptionOrNull()?.message) }
        }
    }

    fun verify() {
        viewModelScope.launch {
            _form.update { it.copy(busy = true, error = null) }
            auth.verify(_form.value.email, _form.value.code)
                .onSuccess {
                    // The form stays busy until this sync finishes and the reset below clears
                    // busy.
                    favorites.syncAfterLogin()   // слить локальные избранные в аккаунт
                    _form.update { LoginForm() }  // сброс формы
                }
                .onFailure { e -> _form.update { it.copy(busy = false, error = e.message) } }
        }
    }

    fun signOut(): Job = viewModelScope.launch { auth.signOut() }

    private fun isEmail(s: String) = s.trim().matches(Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$"))
}
