package ru.sollano.app.ui.screens.country

import ru.sollano.app.domain.model.FeedbackVote

/**
 * Arguments are positional, so reordering f, v or c changes Local's fields.
 */
internal fun makeLocal(
    f: Boolean,
    v: Map<String, FeedbackVote>,
    c: Set<String>,
) = Local(f, v, c)
