package ru.sollano.app.data.remote

import kotlinx.serialization.Serializable
import ru.sollano.app.domain.model.FeedbackVote

/** Тело POST /feedback: оценка секции + контекст версии секции. */
@Serializable
data class FeedbackRequest(
    val countryCode: String,
    val sectionId: String,
    val vote: FeedbackVote,
    val comment: String? = null,
    val sectionUpdatedAt: String,
    val installId: String,
)
