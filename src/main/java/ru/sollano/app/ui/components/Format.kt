package ru.sollano.app.ui.components

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import ru.sollano.app.R
import ru.sollano.app.domain.model.GeoPoint

private val RU = Locale("ru")
private val DATE = DateTimeFormatter.ofPattern("d MMMM yyyy", RU)
private val DATE_TIME = DateTimeFormatter.ofPattern("d MMMM, HH:mm", RU)

/** «5 марта 2025». */
fun formatDate(date: LocalDate): String = DATE.format(date)

/** «5 марта, 14:20» в часовом поясе устройства. */
fun formatDateTime(instant: Instant): String = DATE_TIME.format(instant.atZone(ZoneId.systemDefault()))

/** «120 000 ₽». */
fun formatRub(amount: Long): String = String.format(RU, "%,d ₽", amount)

fun formatRub(amount: Int): String = formatRub(amount.toLong())

/** Флаг-эмодзи по двухбуквенному коду страны ("VN" → 🇻🇳); для других кодов — пустая строка. */
fun flagEmoji(code: String): String {
    val cc = code.take(2).uppercase()
    if (cc.length != 2 || !cc.all { it in 'A'..'Z' }) return ""
    return cc.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}

/** Флаг и текст через пробел; без флага — только текст. */
fun withFlag(code: String, text: String): String = "${flagEmoji(code)} $text".trim()

/** Открывает точку в приложении карт; если такого нет — короткое сообщение. */
fun openOnMap(context: Context, point: GeoPoint, name: String) {
    val uri = Uri.parse("geo:${point.lat},${point.lon}?q=${point.lat},${point.lon}(${Uri.encode(name)})")
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, R.string.no_map_app, Toast.LENGTH_SHORT).show()
    }
}

@JvmName("openOnMapFrom")
fun Context.openOnMap(point: GeoPoint, name: String) = openOnMap(this, point, name)
