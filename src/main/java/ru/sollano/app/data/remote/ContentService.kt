/*
 * Declares the content API's suspend HTTP endpoints for Retrofit. Each returns a raw Response, so
 * callers read the status code and body themselves rather than getting an exception on an error
 * status. Reads of countries, cities, reports, partners, search, rates and weather send no token.
 * Sending reports and feedback and the favorites calls carry an Authorization header. Login goes
 * through requestCode first, then verify, which returns an AuthResponse.
 */
package ru.sollano.app.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.sollano.app.domain.model.City
import ru.sollano.app.domain.model.Country
import ru.sollano.app.domain.model.CountrySummary
import ru.sollano.app.domain.model.CurrentWeather
import ru.sollano.app.domain.model.PartnerLink
import ru.sollano.app.domain.model.Rates
import ru.sollano.app.domain.model.ReportRequest
import ru.sollano.app.domain.model.SearchHit
import ru.sollano.app.domain.model.TravelReport

/** Retrofit-интерфейс к Content API. Все вызовы — suspend. */
interface ContentService {

    /**
     * The etag goes into If-None-Match. If it matches, the server may answer 304 with no body, so
     * body() is null. A null etag leaves the header out and asks for a full response.
     */
    @GET("countries")
    suspend fun countries(@Header("If-None-Match") etag: String?): Response<List<CountrySummary>>

    @GET("countries/{code}")
    suspend fun country(
        @Path("code") code: String,
        @Header("If-None-Match") etag: String?,
    ): Response<Country>

    @GET("countries/{code}/cities")
    suspend fun cities(@Path("code") code: String): Response<List<City>>

    @GET("countries/{code}/reports")
    suspend fun reports(@Path("code") code: String): Response<List<TravelReport>>

    @GET("partners")
    suspend fun partners(): Response<List<PartnerLink>>

    @GET("search")
    suspend fun search(@Query("q") q: String): Response<List<SearchHit>>

    @GET("rates")
    suspend fun rates(): Response<Rates>

    @GET("weather")
    suspend fun weather(@Query("lat") lat: Double, @Query("lon") lon: Double): Response<CurrentWeather>

    /**
     * auth is nullable here, so a report can be posted without the header. The favorites calls
     * below require a token.
     */
    @POST("reports")
    suspend fun sendReport(
        @Body body: ReportRequest,
        @Header("Authorization") auth: String?,
    ): Response<Unit>

    @POST("feedback")
    suspend fun feedback(
        @Body body: FeedbackRequest,
        @Header("Authorization") auth: String?,
    ): Response<Unit>

    @POST("auth/request-code")
    suspend fun requestCode(@Body body: CodeRequest): Response<Unit>

    @POST("auth/verify")
    suspend fun verify(@Body body: VerifyRequest): Response<AuthResponse>

    @GET("me/favorites")
    suspend fun favorites(@Header("Authorization") auth: String): Response<FavoritesBody>

    /**
     * PUT replaces the stored favorites, so the body must hold the full list of codes, not only
     * the changes.
     */
    @PUT("me/favorites")
    suspend fun putFavorites(
        @Header("Authorization") auth: String,
        @Body body: FavoritesBody,
    ): Response<Unit>
}
