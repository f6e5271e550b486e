package ru.sollano.app.ui.mine

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import ru.sollano.app.MainActivity
import ru.sollano.app.R
import ru.sollano.app.work.WorkerDeps

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

val deps: WorkerDeps get() = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(), WorkerDeps::class.java)

fun AppRule.str(id: Int, vararg args: Any): String = activity.getString(id, *args)

/** Waits for a node matching [m] (by default: containing [text]). */
fun AppRule.await(text: String, m: SemanticsMatcher = hasText(text, substring = true)) =
    runCatching { waitUntil(10_000) { onAllNodes(m).fetchSemanticsNodes().isNotEmpty() } }
        .onFailure { println(onRoot().printToString()); throw it }

fun AppRule.tap(text: String, exact: Boolean = false) {
    await(text, hasText(text, substring = !exact)); onAllNodesWithText(text, substring = !exact)[0].performClick()
}

/** Opens a bottom-bar tab (unselected tabs show no label, only a description). */
fun AppRule.tab(id: Int) = onNodeWithContentDescription(str(id)).performClick()

/** Scrolls the screen's outer list to the node matching [m] and taps it. */
fun AppRule.scrollTap(m: SemanticsMatcher) {
    runCatching { waitUntil(10_000) { runCatching { onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(m) }.isSuccess } }
        .onFailure { println(onRoot().printToString()); throw it }
    onNode(m).performClick()
}

/** Taps the heart on the Countries list card of [name] (scrolling the list to it). */
fun AppRule.heart(name: String, add: Boolean = true) {
    val m = hasContentDescription(str(if (add) R.string.add_favorite else R.string.remove_favorite)) and
        hasAnyAncestor(hasContentDescription(str(R.string.open_country, name), substring = true))
    scrollTap(m)
}
