/*
 * Bundles a favorite flag, feedback votes keyed by string and a set of checked keys.
 */
package ru.sollano.app.ui.screens.country

import ru.sollano.app.domain.model.FeedbackVote

internal data class Local(
    val favorite: Boolean,
    val votes: Map<String, FeedbackVote>,
    val checked: Set<String>,
)
