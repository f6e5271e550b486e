/*
 * Serializable request body whose only field is an e-mail address.
 */
package ru.sollano.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CodeRequest(val email: String)
