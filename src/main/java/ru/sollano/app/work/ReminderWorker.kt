/*
 * Posts one notification from the code, title and body in the work's input data; without a code it
 * returns success and posts nothing.
 */
package ru.sollano.app.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Shows one scheduled trip reminder notification.
 */
class ReminderWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val code = inputData.getString(KEY_CODE) ?: return Result.success()
        val title = inputData.getString(KEY_TITLE).orEmpty()
        val body = inputData.getString(KEY_BODY).orEmpty()
        // Hashing code plus title gives the notification id, so equal pairs share one id.
        Notifier.show(applicationContext, Notifier.CHANNEL_REMINDERS, (code + title).hashCode(), title, body, code)
        return Result.success()
    }

    companion object {
        const val KEY_CODE = "code"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
    }
}
