/*
 * Renders the account screen: a signed-in summary when a session exists, otherwise a two-step
 * sign-in form where an email is entered first and a code second. The screen keeps no sign-in
 * state of its own, apart from its scroll position. It reads the session and form state from the
 * view model and sends every edit and button press back to it. The form's codeSent flag picks the
 * step: the email step shows a get-code button, and the code step shows the code field, the
 * sign-in button and a way back to change the email.
 */
package ru.sollano.app.ui.screens.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.sollano.app.R
import ru.sollano.app.data.remote.MockContentApi
import ru.sollano.app.ui.components.PrimaryButton
import ru.sollano.app.ui.components.SecondaryButton
import ru.sollano.app.ui.screens.common.BackTopBar
import ru.sollano.app.ui.theme.Dimens
import ru.sollano.app.ui.theme.Palette

/**
 * Account — sign in with an email code. Shows the session when signed in.
 * In mock mode the 4-digit code is `1234`.
 */
@Composable
fun AccountScreen(
  onBack: () -> Unit,
  vm: AccountViewModel = hiltViewModel(),
) {
  // Both flows are collected with collectAsStateWithLifecycle, so collection pauses while the
  // screen's lifecycle is below STARTED and resumes with the latest value.
  val session by vm.session.collectAsStateWithLifecycle()
  val form by vm.form.collectAsStateWithLifecycle()

  Column(Modifier.fillMaxSize()) {
    BackTopBar(stringResource(R.string.account_title), onBack)

    Column(
      Modifier
        .verticalScroll(rememberScrollState())
        .padding(Dimens.screenPadding),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // Only the session decides which branch shows, so any leftover form error or code is hidden
      // while signed in.
      if (session != null) {
        // Signed in.
        Text(stringResource(R.string.signed_in_as, session!!.email), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.signed_in_body), style = MaterialTheme.typography.bodyLarge)
        SecondaryButton(stringResource(R.string.sign_out), onClick = { vm.signOut() })
      } else {
        // Signed out — two steps: email, then code.
        Text(stringResource(R.string.account_intro), style = MaterialTheme.typography.bodyLarge)

        // The field is disabled once codeSent is true, which keeps the address the code went to
        // fixed until changeEmail is used; the error message appears only when emailError is set,
        // and that flag is driven by validateEmail on blur rather than by typing.
        OutlinedTextField(
          value = form.email,
          onValueChange = vm::onEmail,
          label = { Text(stringResource(R.string.email_label)) },
          placeholder = { Text(stringResource(R.string.email_hint)) },
          singleLine = true,
          isError = form.emailError,
          supportingText = if (form.emailError) {
            { Text(stringResource(R.string.email_invalid), color = MaterialTheme.colorScheme.error) }
          } else null,
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
          shape = MaterialTheme.shapes.small,
          enabled = !form.codeSent,
          modifier = Modifier.fillMaxWidth().onBlur(vm::validateEmail),
        )

        if (!form.codeSent) {
          // The button checks only that the form is not busy and the email is not blank, so "   "
          // keeps it disabled, while a malformed but non-blank address still enables it.
          PrimaryButton(
            label = stringResource(R.string.get_code),
            onClick = vm::requestCode,
            enabled = !form.busy && form.email.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
          )
        } else {
          Text(stringResource(R.string.code_sent, form.email), style = MaterialTheme.typography.bodyMedium)
          // The hint shows the MockContentApi.MOCK_CODE constant only when the view model reports
          // mock mode.
          if (vm.mockMode) {
            // In mock mode, show the fixed code.
            Text(
              stringResource(R.string.code_mock_hint, MockContentApi.MOCK_CODE),
              style = MaterialTheme.typography.bodySmall,
              color = Palette.amberText,
            )
          }
          // KeyboardType.NumberPassword requests a numeric keyboard; the input length is not
          // capped here.
          OutlinedTextField(
            value = form.code,
            onValueChange = vm::onCode,
            label = { Text(stringResource(R.string.code_label)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            shape = MaterialTheme.shapes.small,
            modifier = Modifier.fillMaxWidth(),
          )
          // Sign in, or go back and change the email.
          PrimaryButton(
            label = stringResource(R.string.sign_in),
            onClick = vm::verify,
            enabled = !form.busy && form.code.length >= 4,
            modifier = Modifier.fillMaxWidth(),
          )
          // The sign-in button needs at least four characters, so "123" leaves it disabled and
          // "1234" enables it.
          TextButton(onClick = vm::changeEmail) { Text(stringResource(R.string.change_email)) }
        }

        // Any form error is shown below whichever step is active, wrapped in the auth_error
        // string.
        form.error?.let { err ->
          Text(stringResource(R.string.auth_error, err), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        }
      }
    }
  }
}

/** Small helper so email validation runs on blur. */
private fun Modifier.onBlur(action: () -> Unit): Modifier =
  this.then(Modifier.onFocusChangedCompat(action))
