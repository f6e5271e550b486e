package ru.sollano.app.domain

import ru.sollano.app.domain.model.Attraction
import ru.sollano.app.domain.model.City

/** Один день плана; transfer может быть null. */
data class PlanDay(
    val index: Int,
    val city: City,
    val transfer: Transfer?,
    val sights: List<Attraction>,
)
