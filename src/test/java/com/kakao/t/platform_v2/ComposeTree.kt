package com.kakao.t.platform_v2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reads and clicks a Compose screen through its semantics tree (the compose test library is not served here). */
object ComposeTree {
    /** Runs the main looper through a few frames, so recomposition and effects happen. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): Sequence<SemanticsNode> {
        settle()
        // No frame is drawn here, so nodes added after the last layout pass (a lazy list's rows) wait for
        // the measure pass a draw would run: run it, then let the rows' effects settle.
        composeRoot(activity.window.decorView)!!.measureAndLayoutForTest()
        settle()
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        return all(composeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text and content description on the screen, one list a node. */
    fun texts(activity: Activity): List<List<String>> = nodes(activity).map { it.texts() }.filter { it.isNotEmpty() }.toList()

    /** The on/off state of every switch on the screen, top to bottom. */
    fun toggles(activity: Activity): List<ToggleableState> =
        nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }.toList()

    /** Flips the [index]th switch on the screen. */
    fun toggle(activity: Activity, index: Int) {
        nodes(activity).filter { SemanticsProperties.ToggleableState in it.config }.elementAt(index)
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types [text] into the first text field on the screen. */
    fun type(activity: Activity, text: String) {
        nodes(activity).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        settle()
    }

    /** Clicks the clickable node that shows [text]. */
    fun click(activity: Activity, text: String) {
        nodes(activity).first { text in it.texts() && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
