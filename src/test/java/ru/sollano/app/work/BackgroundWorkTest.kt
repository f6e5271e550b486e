/*
 * Tests the background side of the app under Robolectric. Covered are the unique favorites-watch
 * work and notification channels, which already exist after the application starts because the
 * test schedules nothing itself. Also covered are the watch worker comparing a cached country with
 * a saved snapshot, reminder scheduling with the reminder worker's notification, and the Glance
 * trip widget's texts. Workers run directly through TestListenableWorkerBuilder, and notifications
 * are read from Robolectric's NotificationManager shadow. setUp grants the notification permission
 * and clears the DataStore before each test.
 */
package ru.sollano.app.work

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import dagger.hilt.android.EntryPointAccessors
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import ru.sollano.app.R
import ru.sollano.app.widget.TripWidget
import ru.sollano.app.data.local.FavoriteEntity
import ru.sollano.app.data.local.dataStore
import androidx.datastore.preferences.core.edit
import ru.sollano.app.domain.ChangeDetector
import ru.sollano.app.domain.CountrySnapshot
import ru.sollano.app.domain.Reminder

/** J33 and J24's delivery: the favorites watch and trip reminders, as TravelApp schedules them. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val deps = EntryPointAccessors.fromApplication(app, WorkerDeps::class.java)
    /**
     * A getter, so each read sees the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before fun setUp() {
        // Granted so the runtime permission check for posting notifications passes.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { app.dataStore.edit { it.clear() } } // one DataStore lives for the whole test JVM
    }

    @Test fun startSchedulesTheWatchAndCreatesChannels() {
        // single() fails if no work, or more than one, exists under that unique name.
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("favorites-watch").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        val nm = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(nm.getNotificationChannel(Notifier.CHANNEL_CHANGES))
        assertNotNull(nm.getNotificationChannel(Notifier.CHANNEL_REMINDERS))
    }

    @Test fun watchNotifiesAChangedFavoriteAndAlwaysSavesTheSnapshot() = runBlocking {
        deps.favorites().add(FavoriteEntity("TR", 1L))
        assertTrue(deps.content().refreshCountry("TR").isSuccess)
        val fresh = ChangeDetector.snapshot(deps.content().cachedCountry("TR")!!)
        // The old snapshot differs from the fresh one in visa and alert ids, so the watch has a
        // change to report.
        val old = fresh.copy(visa = "required", alertIds = emptySet())
        deps.preferences().saveSnapshot("TR", Json.encodeToString(CountrySnapshot.serializer(), old))

        deps.preferences().setAlertsEnabled(false)
        // With alerts off the worker still succeeds and posts nothing, yet the test expects the
        // saved snapshot to be replaced by the fresh one.
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<FavoritesWatchWorker>(app).build().doWork())
        assertTrue(notifications.isEmpty())
        assertEquals(fresh, Json.decodeFromString(CountrySnapshot.serializer(), deps.preferences().snapshot("TR")!!))

        // The old snapshot is put back so the second run sees the same change, this time with
        // alerts on.
        deps.preferences().saveSnapshot("TR", Json.encodeToString(CountrySnapshot.serializer(), old))
        deps.preferences().setAlertsEnabled(true)
        TestListenableWorkerBuilder<FavoritesWatchWorker>(app).build().doWork()
        val n = notifications.single()
        assertEquals(Notifier.CHANNEL_CHANGES, n.channelId)
        // The notification's tap intent carries the country code, so it leads to TR.
        assertEquals("TR", shadowOf(n.contentIntent).savedIntent.getStringExtra(Notifier.EXTRA_COUNTRY))
    }

    @Test fun remindersAreScheduledAndTheWorkerPostsThem() = runBlocking {
        val trip = LocalDate.now().plusDays(10)
        // A trip in 10 days with a reminder 3 days earlier gives a reminder due 7 days from now.
        ReminderScheduler.schedule(app, "GE", "Грузия", listOf(Reminder(trip.minusDays(3), 3, listOf("Паспорт"))), LocalDateTime.now())
        // Reminder work is tagged per country code, and one request is expected for GE.
        val work = WorkManager.getInstance(app).getWorkInfosByTag("trip-reminders-GE").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        val title = app.resources.getQuantityString(ru.sollano.app.R.plurals.reminder_title_days, 3, "Грузия", 3)
        // The worker gets its input directly, not from the request scheduled above. The title is
        // built with the same plural the assertion expects.
        val worker = TestListenableWorkerBuilder<ReminderWorker>(app)
            .setInputData(workDataOf(ReminderWorker.KEY_CODE to "GE", ReminderWorker.KEY_TITLE to title, ReminderWorker.KEY_BODY to "• Паспорт"))
            .build()
        worker.doWork()
        val n = notifications.single()
        assertEquals(Notifier.CHANNEL_REMINDERS, n.channelId)
        assertEquals(title, shadowOf(n).contentTitle)
    }

    @OptIn(ExperimentalGlanceApi::class)
    @Test fun widgetShowsTheNearestTripCountdownOrNoTrip() = runBlocking {
        fun texts(): List<String> {
            // compose renders the Glance widget to RemoteViews, and apply inflates them into real
            // views under a FrameLayout parent.
            val root = runBlocking { TripWidget().compose(app) }.apply(app, FrameLayout(app))
            // Collects the text of every TextView, depth first.
            fun walk(v: View): List<String> = when (v) {
                is TextView -> listOf(v.text.toString())
                is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
                else -> emptyList()
            }
            return walk(root)
        }
        // setUp cleared all trip dates, so the widget is expected to show the no-trip text.
        assertTrue(texts().contains(app.getString(R.string.widget_no_trip)))
        assertTrue(deps.content().refreshCountry("GE").isSuccess)
        deps.preferences().setTripDate("GE", LocalDate.now().plusDays(5).toString())
        // GE is 5 days away and TR 40 days away, so the nearest trip is GE with a countdown of 5.
        deps.preferences().setTripDate("TR", LocalDate.now().plusDays(40).toString())
        val shown = texts()
        assertTrue(shown.toString(), shown.contains(app.resources.getQuantityString(R.plurals.widget_days, 5, 5)))
        // The nearest trip's country name is expected at the start of one of the texts.
        assertTrue(shown.toString(), shown.any { it.startsWith("Грузия") })
    }
}
