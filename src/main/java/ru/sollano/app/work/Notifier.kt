/*
 * Builds and posts the app's notifications. The describe method turns a list of changes into a
 * title and a body. The show method first checks the permission, then creates the channels, then
 * builds a tap intent that opens MainActivity, and finally posts the notification. Channels are
 * registered again on every show call, so a caller never has to set them up first.
 */
package ru.sollano.app.work

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import ru.sollano.app.MainActivity
import ru.sollano.app.R
import ru.sollano.app.domain.Change

/** Создание каналов и показ уведомлений. */
object Notifier {

    const val CHANNEL_CHANGES = "changes"
    const val CHANNEL_REMINDERS = "reminders"
    const val EXTRA_COUNTRY = "open_country"

    fun ensureChannels(context: Context) {
        val nm = context.getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(
            NotificationChannel(
                CHANNEL_CHANGES,
                context.getString(R.string.channel_changes),
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
        )
        nm.createNotificationChannel(
            NotificationChannel(
                CHANNEL_REMINDERS,
                context.getString(R.string.channel_reminders),
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
        )
    }

    /**
     * Below Android 13 there is no runtime notification permission, so this returns true without a
     * check.
     */
    fun canNotify(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /** Собирает (заголовок, текст) уведомления из списка изменений по стране. */
    fun describe(context: Context, countryName: String, changes: List<Change>): Pair<String, String> {
        // Calling first() throws on an empty list, so callers must pass at least one change. The
        // title comes from the first change only, while the body has one line for every change.
        // For example, VisaChanged followed by SectionsUpdated(["Entry", "Customs"]) gives the
        // visa title and a two-line body whose second line holds "Entry, Customs".
        val primary = changes.first()
        val title = when (primary) {
            is Change.NewAlert -> "$countryName: ${primary.title}"
            is Change.VisaChanged -> context.getString(R.string.notif_visa_changed, countryName)
            is Change.SectionsUpdated -> context.getString(R.string.notif_rules_updated, countryName)
            // This when is an expression with no else branch, so every kind of Change must be
            // matched here.
            Change.PracticalUpdated -> context.getString(R.string.notif_practical_updated, countryName)
        }
        val body = changes.joinToString("\n") { change ->
            when (change) {
                is Change.NewAlert -> change.body
                is Change.VisaChanged -> context.getString(R.string.notif_visa_body)
                is Change.SectionsUpdated -> context.getString(R.string.notif_sections_body, change.titles.joinToString(", "))
                Change.PracticalUpdated -> context.getString(R.string.notif_practical_body)
            }
        }
        return title to body
    }

    /** Показывает уведомление; молча выходит, если нет разрешения POST_NOTIFICATIONS. */
    fun show(context: Context, channel: String, id: Int, title: String, body: String, countryCode: String?) {
        if (!canNotify(context)) return
        ensureChannels(context)

        // The country extra is added only when countryCode is not null. Without it the tap just
        // opens MainActivity.
        val open = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .apply { countryCode?.let { putExtra(EXTRA_COUNTRY, it) } }
        // The notification id also serves as the request code. Each country gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when the same id is reused.
        val pending = PendingIntent.getActivity(
            context,
            id,
            open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // The collapsed view shows only the first line of the body. BigTextStyle shows the whole
        // body when the notification is expanded.
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body.lineSequence().first())
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()

        // A SecurityException can still happen if the permission is revoked between canNotify and
        // this call.
        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // без разрешения уведомление не показывается
        }
    }
}
