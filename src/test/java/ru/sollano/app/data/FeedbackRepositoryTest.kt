/*
 * Checks that feedback votes submitted while the server is unreachable are queued in the feedback
 * DAO and sent together with the next successful submit. Both repositories share one in-memory
 * database and one Preferences, so the live repository sees the vote the offline one queued. The
 * test also checks the install id and the section date sent with each vote, that observeVotes
 * keeps the latest vote per section, and that flushPending does not resend votes that were already
 * delivered.
 */
package ru.sollano.app.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sollano.app.data.local.AppDatabase
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.repository.AuthRepository
import ru.sollano.app.data.repository.FeedbackRepository
import ru.sollano.app.di.AppModule
import ru.sollano.app.domain.model.Block
import ru.sollano.app.domain.model.FeedbackVote
import ru.sollano.app.domain.model.Section
import stubs.ContentBackend

/** Votes are queued in the checked-in FeedbackDao_Impl and sent with the install id and the token. */
@RunWith(RobolectricTestRunner::class)
class FeedbackRepositoryTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val db = Room.inMemoryDatabaseBuilder(ctx, AppDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = Preferences(ctx)
    /**
     * The section's updatedAt is the value sent as sectionUpdatedAt, in ISO date form.
     */
    private val section = Section("visa", Block.CORE, "Виза", "Текст", updatedAt = LocalDate.of(2026, 12, 1))

    @After fun tearDown() = db.close()

    /**
     * Each repository gets its own API client and AuthRepository for the given backend, but reads
     * and writes the same DAO and Preferences.
     */
    private fun repo(backend: ContentBackend): FeedbackRepository {
        val api = AppModule.contentApiFor(backend.url, ctx, AppModule.json())
        return FeedbackRepository(api, db.feedbackDao(), prefs, AuthRepository(api, prefs))
    }

    @Test fun votesWaitForTheServerThenAreSentOnceAndTheLatestWins() = runBlocking {
        val down = ContentBackend()
        val offline = repo(down)
        // The backend is closed before submit so that the vote fails to send and stays pending,
        // with a count of 1.
        down.close()
        offline.submit("TR", section, FeedbackVote.CONFIRM, null)
        assertEquals(1, db.feedbackDao().pending().size)

        ContentBackend().use { backend ->
            val live = repo(backend)
            // This submit first delivers the queued CONFIRM vote and then OUTDATED, leaving no
            // pending votes.
            live.submit("TR", section, FeedbackVote.OUTDATED, "Сбор подняли")
            assertEquals(0, db.feedbackDao().pending().size)
            assertEquals(listOf(FeedbackVote.CONFIRM, FeedbackVote.OUTDATED), backend.feedback.map { it.first.vote })
            assertEquals(prefs.installId(), backend.feedback.first().first.installId)
            assertEquals("2026-12-01", backend.feedback.last().first.sectionUpdatedAt)
            // Only the latest vote for "visa" is kept, so the earlier CONFIRM does not appear.
            assertEquals(mapOf("visa" to FeedbackVote.OUTDATED), live.observeVotes("TR").first())
            // Nothing is pending any more, so flushing again leaves the backend with 2 votes.
            live.flushPending()
            assertEquals(2, backend.feedback.size)
        }
    }
}
