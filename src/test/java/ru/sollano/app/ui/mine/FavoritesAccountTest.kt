/*
 * Robolectric tests of account sign-in, favorites, the alerts permission and stored documents,
 * each driving MainActivity through the shared helpers await, tap, tab, scrollTap and heart.
 * Favorites and preferences are also read from the app's stores through deps, so each step checks
 * persisted state and not only the screen. The documents test feeds picked files through a test
 * content provider and the shadow content resolver. It then inspects the files directory to
 * confirm the stored copy does not contain the plaintext.
 */
package ru.sollano.app.ui.mine

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sollano.app.MainActivity
import ru.sollano.app.R

/** J10 account, J13 favorites, J14 change alerts, J15 travel documents. */
@RunWith(RobolectricTestRunner::class)
class FavoritesAccountTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private fun s(id: Int, vararg a: Any) = rule.str(id, *a)
    /**
     * Reads the favorite codes straight from the store, blocking until the suspend call returns.
     */
    private fun favCodes() = runBlocking { deps.favorites().codes() }

    @Test fun j10_signsInByCodeSyncsFavoritesAndSignsOut() {
        val email = "traveller@mail.ru"
        fun openAccount() = rule.scrollTap(hasContentDescription(s(R.string.account)))
        fun enter(label: Int, text: String) {
            // Clears the labelled field before typing, so repeated requests and sign-ins replace
            // earlier text.
            rule.await(s(label)); rule.onNodeWithText(s(label)).apply { performTextClearance() }.performTextInput(text)
        }
        fun askCode(e: String) { enter(R.string.email_label, e); rule.tap(s(R.string.get_code)) }
        fun signIn(code: String) { enter(R.string.code_label, code); rule.tap(s(R.string.sign_in)) }

        rule.heart("Турция") // a favorite made before sign-in
        openAccount()
        // An address with no at-sign is rejected with the invalid-email message.
        askCode("traveller"); rule.await(s(R.string.email_invalid))
        // The mock sign-in shows the expected code in a hint. A different code fails, as the next
        // step checks.
        askCode(email); rule.await(s(R.string.code_mock_hint, "1234"))
        signIn("0000"); rule.await(s(R.string.auth_error, "Неверный код"))
        signIn("1234"); rule.await(s(R.string.signed_in_as, email))
        // The favorite made while signed out is still the only one after sign-in.
        assertEquals(listOf("TR"), favCodes())
        // Pushed: sign out, drop it locally, sign in again, and it comes back from the account.
        rule.tap(s(R.string.sign_out)); rule.await(s(R.string.get_code))
        // Back leaves the account screen for the Countries list, where the heart can be removed.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.heart("Турция", add = false); rule.waitUntil(5_000) { favCodes().isEmpty() }
        openAccount(); askCode(email); signIn("1234"); rule.await(s(R.string.signed_in_as, email))
        // The favorite can only reappear through the account, since it was deleted locally while
        // signed out.
        rule.waitUntil(5_000) { favCodes() == listOf("TR") }
    }

    @Test fun j13_favoritesListRemoveAndEmptyState() {
        rule.tab(R.string.nav_favorites)
        // The empty state's button leads to the Countries list, where the heart is tapped.
        rule.await(s(R.string.favorites_empty_title)); rule.tap(s(R.string.favorites_go_countries))
        rule.heart("Турция")
        rule.tab(R.string.nav_favorites)
        rule.await(s(R.string.favorites_saved_at, "").trim()) // cached for offline when favorited
        rule.onNodeWithContentDescription(s(R.string.open_country, "Турция")).assertExists()
        rule.onNodeWithContentDescription(s(R.string.remove_favorite)).performClick()
        rule.await(s(R.string.favorites_empty_title))
        // Removing a country on the Favorites screen also clears it from the store.
        assertEquals(emptyList<String>(), favCodes())
    }

    @Test fun j14_alertsSwitchAsksForTheNotificationPermission() {
        val prefs = deps.preferences()
        // the DataStore edit runs its transform on the main looper, so let it run while waiting
        fun alertsOn() = shadowOf(Looper.getMainLooper()).idle().let { runBlocking { prefs.alertsEnabled.first() } }
        rule.heart("Турция")
        rule.tab(R.string.nav_favorites)
        // A lambda re-finds the switch on each use rather than holding a single node reference.
        val switch = { rule.onNodeWithText(s(R.string.alerts_switch_title), substring = true) }
        // Taps the switch and checks that only POST_NOTIFICATIONS was requested. It grants the
        // permission in the shadow app when the result is granted, then delivers a result intent
        // with the names and results extras that the permission request reads.
        fun answer(result: Int) {
            switch().performClick()
            val shadow = shadowOf(rule.activity)
            val req = shadow.lastRequestedPermission.requestedPermissions
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), req.toList())
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(rule.activity.application).grantPermissions(*req)
            shadow.receiveResult(shadow.peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        }
        rule.await(s(R.string.alerts_switch_title)); switch().assertIsOff()
        answer(PackageManager.PERMISSION_DENIED)
        // A denial leaves alerts off in preferences, and the switch stays off.
        rule.waitUntil(5_000) { !alertsOn() }; switch().assertIsOff()
        answer(PackageManager.PERMISSION_GRANTED)
        // A grant turns the stored flag on, and the switch follows.
        rule.waitUntil(5_000) { alertsOn() }; switch().assertIsOn()
    }

    @Test fun j15_documentsAddListOpenDeleteStoredEncrypted() {
        val app = rule.activity.application
        val plain = "Паспорт 45 06 123456".toByteArray()
        val uri = Uri.parse("content://picked/passport.txt")
        // Registers Picked under the picked authority, so display-name queries for the test URIs
        // resolve.
        Robolectric.setupContentProvider(Picked::class.java, "picked")
        shadowOf(app.contentResolver).registerInputStream(uri, plain.inputStream())
        rule.tab(R.string.nav_favorites); rule.tap(s(R.string.docs_title))
        val gone = Uri.parse("content://picked/gone.txt") // access revoked: nothing is saved, the app goes on
        // Opening this URI throws FileNotFoundException, as it would after read access was
        // withdrawn.
        shadowOf(app.contentResolver).registerInputStreamSupplier(gone) { throw FileNotFoundException(gone.toString()) }
        rule.await(s(R.string.docs_empty_title)); rule.tap(s(R.string.docs_add))
        val shadow = shadowOf(rule.activity)
        // Picking the unreadable file leaves the list empty.
        shadow.receiveResult(shadow.peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent().setData(gone))
        rule.await(s(R.string.docs_empty_title)); rule.tap(s(R.string.docs_add))
        shadow.receiveResult(shadow.peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.tap("passport") // listed under its name without extension; opening decrypts it
        rule.await(String(plain))
        // Exactly one file besides the index must exist; single fails otherwise.
        val stored = File(app.filesDir, "documents").listFiles()!!.single { it.name != "index.bin" }
        // ISO-8859-1 maps every byte to one char, so the plaintext digits would appear if the file
        // were stored unencrypted.
        assertFalse(String(stored.readBytes(), Charsets.ISO_8859_1).contains("45 06 123456"))
        rule.tap(s(R.string.close))
        rule.onNode(hasContentDescription(s(R.string.docs_delete))).performClick()
        // Exact matching selects the dialog's confirm button, whose label equals the delete
        // description.
        rule.tap(s(R.string.docs_delete), exact = true)
        rule.await(s(R.string.docs_empty_title))
        // Deleting removes the stored file from disk, not only the list entry.
        assertFalse(stored.exists())
    }

    /**
     * A minimal provider whose query returns one row with DISPLAY_NAME set to the URI's last
     * segment, giving a name such as passport.txt for the picked file. The type is text/plain, and
     * inserts, updates and deletes do nothing.
     */
    class Picked : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "text/plain"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun insert(uri: Uri, v: ContentValues?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }
}
