/*
 * Serializable request body carrying an email address together with a code.
 */
package ru.sollano.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class VerifyRequest(val email: String, val code: String)
