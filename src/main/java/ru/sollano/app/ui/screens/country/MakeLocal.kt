package ru.sollano.app.ui.screens.country

import ru.sollano.app.domain.model.FeedbackVote

/**
 * Arguments are positional, so reordering favorite, votes or checked changes Local's fields.
 */
internal fun makeLocal(
    favorite: Boolean,
    votes: Map<String, FeedbackVote>,
    checked: Set<String>,
) = Local(favorite, votes, checked)
