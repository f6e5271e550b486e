/*
 * Serializable session data that verifyLoginCode returns after a successful code check.
 */
package ru.sollano.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val token: String,
    val userId: String,
    val email: String,
)
