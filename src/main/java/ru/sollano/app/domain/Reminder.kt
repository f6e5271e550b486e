package ru.sollano.app.domain

import java.time.LocalDate

/** Запланированное напоминание: дата и пункты к этому моменту. */
data class Reminder(val date: LocalDate, val daysBefore: Int, val items: List<String>)
