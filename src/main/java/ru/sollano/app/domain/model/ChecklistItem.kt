/*
 * Holds one serializable checklist entry; an omitted remindDaysBefore decodes as null.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ChecklistItem(
    val id: String,
    val text: String,
    val group: String,
    val remindDaysBefore: Int? = null,
)
