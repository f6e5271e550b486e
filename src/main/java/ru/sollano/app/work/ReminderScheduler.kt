package ru.sollano.app.work

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import kotlin.ranges.coerceAtLeast
import ru.sollano.app.R
import ru.sollano.app.domain.Reminder

/**
 * Schedules and cancels notifications for one country's reminders. Each set gets a tag per country code
 * so rescheduling it replaces the earlier work instead of piling up duplicates.
 */
object ReminderScheduler {
    private val AT: LocalTime = LocalTime.of(10, 0)
    private fun tag(code: String) = "trip-reminders-$code"

    /**
     * Reschedules each of [reminders] as a one-time notification at [AT] on its date.
     * Past-due ones are delivered immediately.
     */
    fun schedule(context: Context, code: String, countryName: String, reminders: List<Reminder>, now: LocalDateTime = LocalDateTime.now()) {
        val wm = WorkManager.getInstance(context)
        // Clearing this country's tag first makes a reschedule replace the earlier set; an empty
        // list only cancels.
        wm.cancelAllWorkByTag(tag(code))

        for (reminder in reminders) {
            val sendAt = reminder.date.atTime(AT)
            // Past-due dates give a negative duration, clamped to 0 so the work runs at once, e.g.
            // 11:00 on the date gives -3,600,000 ms, sent as 0.
            val delayMs = Duration.between(now, sendAt).toMillis().coerceAtLeast(0)

            // Both 0 and 1 days before use the "tomorrow" title; other counts take the plural
            // form.
            val title = when (reminder.daysBefore) {
                0, 1 -> context.getString(R.string.reminder_title_tomorrow, countryName)
                else -> context.resources.getQuantityString(R.plurals.reminder_title_days, reminder.daysBefore, countryName, reminder.daysBefore)
            }
            // One bulleted line per item; no items give an empty body.
            val body = reminder.items.joinToString("\n") { "• $it" }

            val req = OneTimeWorkRequestBuilder<ReminderWorker>()
                .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
                .addTag(tag(code))
                .setInputData(workDataOf(
                    ReminderWorker.KEY_CODE to code,
                    ReminderWorker.KEY_TITLE to title,
                    ReminderWorker.KEY_BODY to body,
                ))
                .build()
            wm.enqueue(req)
        }
    }

    fun cancel(context: Context, code: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag(code))
    }
}
