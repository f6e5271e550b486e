/*
 * Stores per-country and app-wide state in a DataStore Preferences store, exposing reads as Flows
 * that re-emit on every change and writes as suspend edits. Per-country values use keys made by
 * prefixing the country code, such as checklist_, trip_date_, itinerary_ and snapshot_. Downloaded
 * countries share one string set whose entries are encoded as "code|millis". Each
 * read-modify-write happens inside a single edit block, so the read and the write form one
 * transaction. The trips flow depends on the trip_date_ prefix to rebuild its map from all stored
 * keys.
 */
package ru.sollano.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.edit
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Persisted local state via DataStore: downloaded countries and their snapshots,
 * app settings, trip data, the auth session and which checklist items are checked per country.
 */
class Preferences(private val context: Context) {

    /** code -> downloaded-at epoch millis */
    val downloaded: Flow<Map<String, Long>> = context.dataStore.data.map { p ->
        p[DOWNLOADED].orEmpty().mapNotNull {
            // Entries not split into exactly two parts are dropped, and an unparsable time becomes
            // 0; "FR|1700" yields FR to 1700.
            val parts = it.split('|'); if (parts.size == 2) parts[0] to (parts[1].toLongOrNull() ?: 0L) else null
        }.toMap()
    }

    /** Checked checklist item ids for one country. */
    fun checkedItems(countryCode: String): Flow<Set<String>> =
        context.dataStore.data.map { it[checklistKey(countryCode)].orEmpty() }

    suspend fun setChecked(countryCode: String, itemId: String, checked: Boolean) {
        context.dataStore.edit { p ->
            val key = checklistKey(countryCode)
            // Reading the current set inside edit keeps concurrent toggles from losing each other;
            // adding an id already present changes nothing.
            p[key] = p[key].orEmpty().let { if (checked) it + itemId else it - itemId }
        }
    }

    suspend fun clearChecklist(countryCode: String) {
        context.dataStore.edit { it.remove(checklistKey(countryCode)) }
    }
    // ----- Auth session.

    val session: Flow<StoredSession?> = context.dataStore.data.map { p ->
        val token = p[TOKEN] ?: return@map null
        // A session exists only when a token is stored; a missing user id or email reads as an
        // empty string.
        StoredSession(token = token, userId = p[USER_ID].orEmpty(), email = p[EMAIL].orEmpty())
    }

    suspend fun saveSession(session: StoredSession?) {
        context.dataStore.edit {
            // Passing null clears all three keys together, so the session flow then emits null.
            if (session == null) { it.remove(TOKEN); it.remove(USER_ID); it.remove(EMAIL) }
            else { it[TOKEN] = session.token; it[USER_ID] = session.userId; it[EMAIL] = session.email }
        }
    }

    /** Opaque installation identity: a random UUID created once and then reused. */
    suspend fun installId(): String {
        context.dataStore.data.first()[INSTALL_ID]?.let { return it }
        val generated = UUID.randomUUID().toString()
        // Writing only when still absent inside the transaction means concurrent first calls keep
        // whichever id landed first.
        context.dataStore.edit { if (it[INSTALL_ID] == null) it[INSTALL_ID] = generated }
        // Re-reading returns the stored id, which may be another caller's rather than this call's
        // generated value.
        return context.dataStore.data.first()[INSTALL_ID] ?: generated
    }

    /**
     * Alerts count as enabled until explicitly turned off.
     */
    val alertsEnabled: Flow<Boolean> = context.dataStore.data.map { it[ALERTS_ENABLED] ?: true }

    /** Defaults to SYSTEM. */
    val themeMode: Flow<String> = context.dataStore.data.map { it[THEME] ?: "SYSTEM" }

    suspend fun setThemeMode(mode: String) {
        context.dataStore.edit { it[THEME] = mode }
    }

    suspend fun setAlertsEnabled(enabled: Boolean) {
        context.dataStore.edit { it[ALERTS_ENABLED] = enabled }
    }

    suspend fun markDownloaded(code: String, at: Long) {
        // Filtering on "code|" including the separator removes only this code's old entry, so "F"
        // never removes "FR|…", leaving one entry per code.
        context.dataStore.edit { p ->
            val cur = p[DOWNLOADED].orEmpty().filterNot { it.startsWith("$code|") }.toSet()
            p[DOWNLOADED] = cur + "$code|$at"
        }
    }

    // ----- Trip mode: optional travel date per country. ISO date string.
    fun tripDate(code: String): Flow<String?> =
        context.dataStore.data.map { it[stringPreferencesKey("trip_date_$code")] }

    suspend fun setTripDate(code: String, iso: String?) {
        context.dataStore.edit { p ->
            val key = stringPreferencesKey("trip_date_$code")
            // Passing null deletes the date, which also drops the country from trips.
            if (iso == null) p.remove(key) else p[key] = iso
        }
    }

    // ----- Itinerary per country, stored as JSON.
    fun itinerary(code: String): Flow<String?> =
        context.dataStore.data.map { it[stringPreferencesKey("itinerary_$code")] }

    suspend fun saveItinerary(code: String, json: String?) {
        context.dataStore.edit { p ->
            val key = stringPreferencesKey("itinerary_$code")
            // Passing null deletes the stored itinerary.
            if (json == null) p.remove(key) else p[key] = json
        }
    }

    /** All trips with a planned date: country code -> ISO date. */
    val trips: Flow<Map<String, String>> = context.dataStore.data.map { p ->
        p.asMap().mapNotNull { (k, v) ->
            val name = k.name
            if (name.startsWith("trip_date_"))
                // A trip_date_ key holding a non-String value is skipped rather than failing the
                // map.
                name.removePrefix("trip_date_") to (v as? String ?: return@mapNotNull null)
            else null
        }.toMap()
    }

    /**
     * Reads a single current value instead of observing changes.
     */
    suspend fun snapshot(code: String): String? =
        context.dataStore.data.first()[stringPreferencesKey("snapshot_$code")]

    suspend fun saveSnapshot(code: String, json: String) {
        context.dataStore.edit { it[stringPreferencesKey("snapshot_$code")] = json }
    }

    private fun checklistKey(code: String) =
        stringSetPreferencesKey("checklist_$code")

    private companion object {
        val INSTALL_ID = stringPreferencesKey("install_id")
        val ALERTS_ENABLED = booleanPreferencesKey("alerts_enabled")
        val DOWNLOADED = stringSetPreferencesKey("downloaded_countries")
        val THEME = stringPreferencesKey("theme_mode")
        val TOKEN = stringPreferencesKey("session_token")
        val USER_ID = stringPreferencesKey("session_user_id")
        val EMAIL = stringPreferencesKey("session_email")
    }
}
