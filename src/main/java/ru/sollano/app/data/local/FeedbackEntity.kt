package ru.sollano.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

// Обратная связь пользователя по разделу страны.
@Entity(tableName = "feedback")
data class FeedbackEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val countryCode: String,
    val sectionId: String,
    val vote: String,
    val comment: String?,
    val sectionUpdatedAt: String,  // версия раздела на момент оценки
    val createdAt: Long,           // время создания
    val sent: Boolean              // дошло ли до сервера
)
