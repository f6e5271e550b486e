/*
 * Two crowd feedback votes, which kotlinx serializes as lowercase "confirm" and "outdated" rather
 * than constant names.
 */
package ru.sollano.app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Краудсорс-обратная связь. */
@Serializable
enum class FeedbackVote {
    @SerialName("confirm") CONFIRM,
    @SerialName("outdated") OUTDATED,
}
