/*
 * Shared helpers for the UI tests. They read strings and Hilt entry points from the Robolectric
 * application, launch MainActivity, and poll the Compose tree. They also reach private fields by
 * reflection to cut the mock API off or to get the cache DAO.
 */
package ru.sollano.app.ui.shell

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.AssetManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import ru.sollano.app.MainActivity
import ru.sollano.app.data.remote.MockContentApi
import ru.sollano.app.data.repository.ContentRepository
import ru.sollano.app.work.WorkerDeps

internal val app: Context get() = ApplicationProvider.getApplicationContext()
internal fun str(id: Int, vararg args: Any): String = app.getString(id, *args)
internal fun deps(): WorkerDeps = EntryPointAccessors.fromApplication(app, WorkerDeps::class.java)

/** Starts MainActivity as the launcher would, with an optional `open_country` extra. */
internal fun launch(code: String? = null): ActivityScenario<MainActivity> =
    ActivityScenario.launch(Intent(app, MainActivity::class.java).apply { code?.let { putExtra("open_country", it) } })

/**
 * Polls for up to 10 seconds until matching nodes exist, or with gone set until none exist. On
 * timeout it prints the whole tree and rethrows the failure.
 */
internal fun ComposeTestRule.waitFor(m: SemanticsMatcher, gone: Boolean = false) = runCatching {
    waitUntil(10_000) { onAllNodes(m).fetchSemanticsNodes().isNotEmpty() != gone }
}.onFailure { println(onRoot().printToString()); throw it }

/**
 * Substring matching lets text inside a longer label count as a hit.
 */
internal fun ComposeTestRule.waitText(t: String) = waitFor(hasText(t, substring = true))

/**
 * getDeclaredField looks only at the object's own runtime class, not at its superclasses, and
 * throws if the field is renamed.
 */
private fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }

/** Makes the mock API's assets unreadable (every content request fails, as offline) or readable again. */
internal fun offline(on: Boolean) {
    val api = field(deps().content(), "api").get(deps().content()) as MockContentApi
    // The wrapper throws IOException from getAssets, so any asset read in the mock fails; passing
    // app puts the plain context back.
    field(api, "context").set(api, if (on) object : ContextWrapper(app) {
        override fun getAssets(): AssetManager = throw IOException("offline")
    } else app)
}

/**
 * Reads the repository's private dao field, so the tests can rewrite the cache directly.
 */
internal fun cacheDao(repo: ContentRepository) = field(repo, "dao").get(repo) as ru.sollano.app.data.local.CacheDao
