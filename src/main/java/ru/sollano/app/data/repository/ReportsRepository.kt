package ru.sollano.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import ru.sollano.app.data.local.Preferences
import ru.sollano.app.data.remote.ContentApi
import ru.sollano.app.domain.model.PartnerLink
import ru.sollano.app.domain.model.ReportRequest
import ru.sollano.app.domain.model.TravelReport

/**
 * Репозиторий отчётов. Кэширует списки отчётов ([TravelReport]) по коду тура
 * и помечает туры, по которым в этой сессии отправлен отчёт.
 */
@Singleton
class ReportsRepository @Inject constructor(
    private val api: ContentApi,
    private val prefs: Preferences,
    private val auth: AuthRepository,
) {
    /**
     * A code with no entry and a code with an empty list both read as empty in observe.
     */
    private val cache = MutableStateFlow<Map<String, List<TravelReport>>>(emptyMap())

    /** Коды туров, по которым в этой сессии уже отправлен отчёт. */
    private val sent = MutableStateFlow<Set<String>>(emptySet())

    /** Наблюдать список отчётов по коду тура (может быть пустым). */
    fun observe(code: String): Flow<List<TravelReport>> =
        cache.map { it[code].orEmpty() }

    /** Наблюдать, был ли отчёт по этому туру отправлен в течение сессии. */
    fun observeSent(code: String): Flow<Boolean> =
        sent.map { it.contains(code) }

    /** Принудительно обновить отчёты по коду тура. Ошибку глотаем — кэш остаётся прежним. */
    suspend fun refresh(code: String) {
        val list = runCatching { api.reports(code) }.getOrNull() ?: return
        // update retries atomically and replaces only this code's list, so concurrent refreshes of
        // other codes are kept.
        cache.update { it + (code to list) }
    }

    /**
     * Отправить впечатление о поездке. По успеху локально помечаем тур как отчитавшийся
     * и перезагружаем его отчёты через [refresh].
     */
    suspend fun send(code: String, month: String, text: String, tags: List<String>): Result<Unit> =
        runCatching {
            val trimmed = text.trim()
            val installId = prefs.installId()
            val req = ReportRequest(
                countryCode = code,
                month = month,
                text = trimmed,
                tags = tags,
                installId = installId,
            )
            api.sendReport(req, token = auth.currentToken())
            // Marked only after sendReport returns without throwing. The following refresh
            // swallows its own errors, so a failed reload still leaves the send a success.
            sent.update { it + code }
            refresh(code)
        }

    /**
     * Партнёрские ссылки. Кэшируем в памяти репозитория; при ошибке загрузки
     * кэшируется пустой список.
     */
    @Volatile private var partnersCache: List<PartnerLink>? = null
    /**
     * A failed load also caches an empty list, which is non-null, so this instance never calls
     * api.partners() again after the first attempt.
     */
    suspend fun partners(): List<PartnerLink> = partnersCache ?: runCatching { api.partners() }
        .getOrDefault(emptyList()).also { partnersCache = it }
}
