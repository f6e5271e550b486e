package ru.sollano.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.sollano.app.data.local.FeedbackDao
import ru.sollano.app.data.local.FeedbackEntity
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.data.remote.FeedbackRequest
import ru.sollano.app.domain.model.FeedbackVote
import ru.sollano.app.domain.model.Section

/** Оценки разделов: очередь в Room, отправка на сервер с install id и токеном сессии. */
@Singleton
class FeedbackRepository @Inject constructor(
    private val api: ContentApi,
    private val dao: FeedbackDao,
    private val prefs: Preferences,
    private val auth: AuthRepository,
) {
    /** sectionId -> последняя оценка пользователя. */
    fun observeVotes(code: String): Flow<Map<String, FeedbackVote>> =
        dao.observeLatestForCountry(code).map { rows ->
            rows.mapNotNull { row -> runCatching { FeedbackVote.valueOf(row.vote) }.getOrNull()?.let { row.sectionId to it } }.toMap()
        }

    suspend fun submit(code: String, section: Section, vote: FeedbackVote, comment: String?) {
        dao.insert(
            FeedbackEntity(
                countryCode = code,
                sectionId = section.id,
                vote = vote.name,
                comment = comment,
                sectionUpdatedAt = section.updatedAt.toString(),
                createdAt = System.currentTimeMillis(),
                sent = false,
            )
        )
        flushPending()
    }

    /** Отправляет очередь по порядку; на первой ошибке останавливается до следующего раза. */
    suspend fun flushPending() {
        val pending = dao.pending()
        if (pending.isEmpty()) return
        val installId = prefs.installId()
        val token = auth.currentToken()
        for (feedback in pending) {
            val sent = runCatching {
                api.sendFeedback(
                    FeedbackRequest(
                        countryCode = feedback.countryCode,
                        sectionId = feedback.sectionId,
                        vote = FeedbackVote.valueOf(feedback.vote),
                        comment = feedback.comment,
                        sectionUpdatedAt = feedback.sectionUpdatedAt,
                        installId = installId,
                    ),
                    token,
                )
            }.isSuccess
            if (!sent) return
            dao.markSent(feedback.id)
        }
    }
}
