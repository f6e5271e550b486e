/*
 * Serializable route carrying one code string; data class equality makes routes with equal codes
 * equal.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable data class PhrasebookRoute(val code: String)
