package ru.sollano.app.domain.model

import kotlinx.serialization.Serializable

// ──────────────────────────────────────────────────────────────────
// Отчёты о путешествиях
// ──────────────────────────────────────────────────────────────────

@Serializable
data class TravelReport(
    val id: Long = 0,
    val month: String,
    val text: String,
    val tags: List<String> = emptyList(),
)
