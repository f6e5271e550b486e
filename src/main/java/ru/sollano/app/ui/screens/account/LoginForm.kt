/*
 * Holds the sign-in form state that AccountViewModel copies on every change.
 */
package ru.sollano.app.ui.screens.account

data class LoginForm(
    val email: String = "",
    val emailError: Boolean = false,
    val code: String = "",
    val codeSent: Boolean = false,
    val busy: Boolean = false,
    val error: String? = null,
)
