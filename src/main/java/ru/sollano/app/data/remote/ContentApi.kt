package ru.sollano.app.data.remote

import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.PartnerLink
import ru.sollano.app.domain.model.Rates
import ru.sollano.app.domain.model.ReportRequest
import ru.sollano.app.domain.model.SearchHit
import ru.sollano.app.domain.model.TravelReport

/**
 * Контракт удалённого источника данных.
 */
interface ContentApi {
    /** Список стран с учётом etag. */
    @Throws(ApiException::class)
    suspend fun countries(etag: String?): Fetched<List<CountrySummary>>

    /** Полная карточка страны с учётом etag. */
    @Throws(ApiException::class)
    suspend fun country(code: String, etag: String?): Fetched<Country>

    /** Справочник курсов валют. */
    @Throws(ApiException::class)
    suspend fun rates(): Rates

    /** Места на карте для страны. */
    @Throws(ApiException::class)
    suspend fun cities(code: String): List<City>

    /** Запросить код входа на e-mail. */
    @Throws(ApiException::class)
    suspend fun requestLoginCode(email: String)

    /** Проверка кода → сессия. */
    @Throws(ApiException::class)
    suspend fun verifyLoginCode(email: String, code: String): AuthResponse

    /** Избранное с сервера. */
    @Throws(ApiException::class)
    suspend fun getFavorites(token: String): List<String>

    /** Загрузить избранное на сервер. */
    @Throws(ApiException::class)
    suspend fun putFavorites(token: String, codes: List<String>)

    /** Отправить обратную связь по разделу. */
    @Throws(ApiException::class)
    suspend fun sendFeedback(request: FeedbackRequest, token: String?)

    /** Поиск мест по тексту. */
    @Throws(ApiException::class)
    suspend fun search(query: String): List<SearchHit>

    /** Текущая погода в точке. */
    @Throws(ApiException::class)
    suspend fun weather(lat: Double, lon: Double): CurrentWeather

    /** Пользовательские отчёты для карточки страны. */
    @Throws(ApiException::class)
    suspend fun reports(code: String): List<TravelReport>

    /** Отправить новый отчёт. */
    @Throws(ApiException::class)
    suspend fun sendReport(request: ReportRequest, token: String?)

    /** Партнёрские ссылки бронирования. */
    @Throws(ApiException::class)
    suspend fun partners(): List<PartnerLink>
}
