/*
 * Handles passwordless sign-in: requestCode asks the API to email a code, verify trades the
 * trimmed email and code for a session saved in Preferences, and signOut saves null.
 */
package ru.sollano.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.local.StoredSession
import ru.sollano.app.data.remote.ContentApi

/** Авторизация по коду из письма (passwordless). */
@Singleton
class AuthRepository @Inject constructor(
    private val api: ContentApi,
    private val prefs: Preferences,
) {
    val session: Flow<StoredSession?> = prefs.session

    /**
     * Takes only the first emitted session, so it returns null when none is stored.
     */
    suspend fun currentToken(): String? = prefs.session.first()?.token

    /** Запросить код на email. */
    suspend fun requestCode(email: String): Result<Unit> = runCatching {
        api.requestLoginCode(email.trim())
    }

    /** Проверить код → сессия. */
    suspend fun verify(email: String, code: String): Result<StoredSession> = runCatching {
        val response = api.verifyLoginCode(email.trim(), code.trim())
        // The session is saved only after the API call returns; any exception yields a failed
        // Result and nothing is stored.
        StoredSession(response.token, response.userId, response.email).also { prefs.saveSession(it) }
    }

    suspend fun signOut() = prefs.saveSession(null)
}
