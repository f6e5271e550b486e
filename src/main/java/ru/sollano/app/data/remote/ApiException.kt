package ru.sollano.app.data.remote

/**
 * Ошибка сетевого слоя: с HTTP-кодом или без него.
 */
class ApiException(message: String, val httpCode: Int? = null) : Exception(message)
