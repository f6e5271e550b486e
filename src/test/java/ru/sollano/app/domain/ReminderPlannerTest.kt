/*
 * Checks ReminderPlanner. plan places each unfinished checklist item on the trip date minus its
 * lead time, and clamps dates before today to today. It then groups item titles by date, each with
 * the days left until the trip. For foreign trips the entries of ReminderPlanner.general are added
 * ahead of the item titles. daysBefore chooses the lead time.
 */
package ru.sollano.app.domain

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sollano.app.domain.model.ChecklistItem

class ReminderPlannerTest {
    private val today = LocalDate.of(2026, 6, 1)
    /**
     * g holds the text of each general reminder, in the order of general.
     */
    private val g = ReminderPlanner.general.map { it.second }

    @Test fun `plans reminders by lead time, clamping early ones to today`() {
        val list = listOf(
            ChecklistItem("pass", "Паспорт", "Документы"), ChecklistItem("ins", "Полис", "Страховка"),
            ChecklistItem("cash", "Наличные", "Деньги"), ChecklistItem("own", "Бронь", "Документы", remindDaysBefore = 2),
            ChecklistItem("misc", "Зарядка", "Прочее"), ChecklistItem("done", "Уже", "Вещи"),
            ChecklistItem("pass2", "Паспорт", "Виза"),
        )
        // The trip is five days away, and the item with id done is excluded.
        val plan = ReminderPlanner.plan(today.plusDays(5), list, done = setOf("done"), today = today)
        // Паспорт, Полис and the Виза item have lead times that fall before today, so they land on
        // today with 5 days left. The two Паспорт titles appear once there. Наличные lands 3 days
        // before the trip and Бронь 2 days before, using its own lead of 2. Зарядка in Прочее
        // lands 1 day before. General entries lead each group.
        assertEquals(
            listOf(
                Reminder(today, 5, listOf(g[0], "Паспорт", "Полис")),
                Reminder(today.plusDays(2), 3, listOf(g[1], "Наличные")),
                Reminder(today.plusDays(3), 2, listOf("Бронь")),
                Reminder(today.plusDays(4), 1, listOf(g[2], "Зарядка")),
            ),
            plan,
        )
    }

    @Test fun `lead time prefers the item value, then the group, else one day`() {
        assertEquals(10, ReminderPlanner.daysBefore(ChecklistItem("a", "a", "Документы", remindDaysBefore = 10)))
        // An explicit 0 is kept and does not fall back to the group's lead time.
        assertEquals(0, ReminderPlanner.daysBefore(ChecklistItem("a", "a", "Документы", remindDaysBefore = 0)))
        assertEquals(14, ReminderPlanner.daysBefore(ChecklistItem("a", "a", "Виза")))
        assertEquals(7, ReminderPlanner.daysBefore(ChecklistItem("a", "a", "Здоровье")))
        assertEquals(3, ReminderPlanner.daysBefore(ChecklistItem("a", "a", "Связь")))
        assertEquals(2, ReminderPlanner.daysBefore(ChecklistItem("a", "a", "Одежда")))
        assertEquals(1, ReminderPlanner.daysBefore(ChecklistItem("a", "a", "Прочее")))
    }

    @Test fun `no reminders for a trip today or past, and domestic trips skip the general ones`() {
        val item = listOf(ChecklistItem("x", "Вещи", "Вещи"))
        // A trip today or in the past produces no reminders at all.
        assertEquals(emptyList<Reminder>(), ReminderPlanner.plan(today, item, emptySet(), today))
        assertEquals(emptyList<Reminder>(), ReminderPlanner.plan(today.minusDays(1), item, emptySet(), today))
        // A domestic trip ten days away places Вещи 2 days before, on day 8, with no general
        // entries.
        assertEquals(
            listOf(Reminder(today.plusDays(8), 2, listOf("Вещи"))),
            ReminderPlanner.plan(today.plusDays(10), item, emptySet(), today, foreign = false),
        )
        // For a domestic trip where every item is done, nothing remains to remind about.
        assertEquals(emptyList<Reminder>(), ReminderPlanner.plan(today.plusDays(10), item, setOf("x"), today, foreign = false))
    }
}
