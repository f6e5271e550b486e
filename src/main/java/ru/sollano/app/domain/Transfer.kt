/*
 * Describes a transfer from a city: distance, duration, and whether by plane.
 */
package ru.sollano.app.domain

data class Transfer(val fromCity: String, val km: Int, val hours: Double, val byPlane: Boolean)
