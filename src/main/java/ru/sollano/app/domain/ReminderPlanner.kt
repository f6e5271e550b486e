package ru.sollano.app.domain

import java.time.LocalDate
import ru.sollano.app.domain.model.ChecklistItem

/**
 * Расчёт расписания уведомлений о поездке по дате поездки, чек-листу и отмеченным пунктам.
 * Напоминание заранее выводится из группы пункта;
 * пункты с «слишком ранним» сроком (> до поездки) собираются в ближайшее, а не теряются.
 */
object ReminderPlanner {

    /** Срок напоминания по группе пункта, в днях до поездки. */
    private val byGroup = mapOf(
        "Документы" to 14, "Виза" to 14,
        "Здоровье" to 7, "Страховка" to 7,
        "Деньги" to 3, "Связь" to 3,
        "Вещи" to 2, "Одежда" to 2,
    )

    /** Общие напоминания для зарубежной поездки: (дней до поездки, текст). */
    val general: List<Pair<Int, String>> = listOf(
        14 to "Проверьте режим въезда и срок действия загранпаспорта",
        3 to "Подготовьте наличные и eSIM, включите роуминг",
        1 to "Распечатайте бронь и страховку, скачайте страну для офлайна",
    )

    /**
     * The per-item value wins, then the group, else 1 day.
     */
    fun daysBefore(item: ChecklistItem): Int = item.remindDaysBefore ?: byGroup[item.group] ?: 1

    fun plan(tripDate: LocalDate, checklist: List<ChecklistItem>, done: Set<String>, today: LocalDate, foreign: Boolean = true): List<Reminder> {
        // A trip today or earlier gets no reminders.
        if (!tripDate.isAfter(today)) return emptyList()

        val entries = buildList {
            if (foreign) addAll(general)
            checklist.filter { it.id !in done }.forEach { add(daysBefore(it) to it.text) }
        }
        val daysLeft = (tripDate.toEpochDay() - today.toEpochDay()).toInt()

        // Lead times beyond daysLeft are clamped to it, so they fall on today: with 5 days left,
        // 14- and 7-day items share one reminder.
        val due = entries
            .groupBy { (d, _) -> minOf(d, daysLeft) }
            .map { (d, items) -> Reminder(tripDate.minusDays(d.toLong()), d, items.map { it.second }.distinct()) }
        return due.sortedBy { it.date }
    }
}
