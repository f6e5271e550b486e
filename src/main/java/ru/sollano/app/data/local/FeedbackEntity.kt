package ru.sollano.app.data.local

// Обратная связь пользователя по разделу страны.
data class FeedbackEntity(
    val id: Long = 0,
    val countryCode: String,
    val sectionId: String,
    val vote: String,
    val comment: String?,
    val sectionUpdatedAt: String,  // версия раздела на момент оценки
    val createdAt: Long,           // время создания
    val sent: Boolean              // дошло ли до сервера
)
