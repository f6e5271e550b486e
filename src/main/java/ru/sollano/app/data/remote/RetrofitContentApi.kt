/*
 * Adapts the Retrofit-based ContentService to the ContentApi interface. Each call's HTTP response
 * goes through one of three private helpers: conditional for ETag-cached country data, requireBody
 * for calls that return data, and requireOk for calls that only need a success status. Failures
 * become ApiException carrying the status code. Tokens get a "Bearer " prefix before they are
 * sent.
 */
package ru.sollano.app.data.remote

import retrofit2.Response
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.PartnerLink
import ru.sollano.app.domain.model.Rates
import ru.sollano.app.domain.model.ReportRequest
import ru.sollano.app.domain.model.SearchHit
import ru.sollano.app.domain.model.TravelReport

/** Реализация [ContentApi] поверх сгенерированного Retrofit-сервиса. */
class RetrofitContentApi(private val service: ContentService) : ContentApi {

    /**
     * Sending the stored ETag lets the server answer 304, which conditional turns into NotModified
     * instead of a new list.
     */
    override suspend fun countries(etag: String?): Fetched<List<CountrySummary>> =
        conditional(service.countries(etag))

    override suspend fun country(code: String, etag: String?): Fetched<Country> =
        conditional(service.country(code, etag))

    /**
     * A null token stays null rather than becoming a "Bearer null" value.
     */
    override suspend fun sendFeedback(request: FeedbackRequest, token: String?) {
        requireOk(service.feedback(request, token?.bearer()))
    }

    override suspend fun weather(lat: Double, lon: Double): CurrentWeather =
        requireBody(service.weather(lat, lon))

    override suspend fun rates(): Rates = requireBody(service.rates())

    override suspend fun search(query: String): List<SearchHit> =
        requireBody(service.search(query))

    override suspend fun cities(code: String): List<City> =
        requireBody(service.cities(code))

    override suspend fun reports(code: String): List<TravelReport> =
        requireBody(service.reports(code))

    /**
     * Uses the same success test as requireOk, but the exception carries a fixed message instead
     * of the status line.
     */
    override suspend fun sendReport(request: ReportRequest, token: String?) {
        val response = service.sendReport(request, token?.bearer())
        if (!response.isSuccessful) {
            throw ApiException("Не удалось отправить отчёт", response.code())
        }
    }

    override suspend fun partners(): List<PartnerLink> = requireBody(service.partners())

    override suspend fun requestLoginCode(email: String) {
        requireOk(service.requestCode(CodeRequest(email)))
    }

    override suspend fun verifyLoginCode(email: String, code: String): AuthResponse =
        requireBody(service.verify(VerifyRequest(email, code)))

    /**
     * The response body is a wrapper; only its codes list is returned.
     */
    override suspend fun getFavorites(token: String): List<String> =
        requireBody(service.favorites(token.bearer())).codes

    override suspend fun putFavorites(token: String, codes: List<String>) {
        requireOk(service.putFavorites(token.bearer(), FavoritesBody(codes)))
    }

    /** Ответ 304 означает, что данные не изменились; иначе отдаются тело и новый ETag. */
    private fun <T> conditional(response: Response<T>): Fetched<T> =
        if (response.code() == 304) Fetched.NotModified
        else Fetched.Changed(requireBody(response), response.headers()["ETag"])

    /**
     * Retrofit treats only 2xx as successful, so a 404 throws ApiException("HTTP 404", 404). A 304
     * would also fail here, which is why conditional checks for 304 first.
     */
    private fun requireOk(response: Response<*>) {
        if (!response.isSuccessful) throw ApiException("HTTP ${response.code()}", response.code())
    }

    /**
     * A 2xx response with no body, such as a 204, throws "Пустой ответ" with that code.
     */
    private fun <T> requireBody(response: Response<T>): T {
        requireOk(response)
        return response.body() ?: throw ApiException("Пустой ответ", response.code())
    }

    /**
     * For example, "abc" becomes "Bearer abc".
     */
    private fun String.bearer(): String = "Bearer $this"
}
