/*
 * Serializable route whose code is required, unlike the optional cityId and query of SightsRoute.
 */
package ru.sollano.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class ReportRoute(val code: String)
