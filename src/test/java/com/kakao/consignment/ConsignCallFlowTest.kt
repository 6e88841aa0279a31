package com.kakao.consignment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import com.kakao.consignment.ConsignTestApp.SCREENS
import com.kakao.consignment.ConsignTestApp.context
import com.kakao.consignment.ConsignTestApp.waitFor
import com.kakao.consignment.presentation.view.activity.CallCancelActivity
import com.kakao.consignment.presentation.view.activity.DispatchingActivity
import com.kakao.consignment.presentation.view.activity.PostDispatchActivity
import com.kakao.t.platform_v2.ComposeTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.WheelRoutes
import org.robolectric.android.controller.ActivityController

/** A requested consignment followed through the plugin's screens as the dispatch stand-in moves it. */
@RunWith(RobolectricTestRunner::class)
class ConsignCallFlowTest {
    private val shadowApp get() = shadowOf(context as android.app.Application)

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** The next screen the flow starts, skipping others (settings, dialogs). */
    private fun started(screen: String, poke: () -> Unit = {}): Intent = waitFor {
        poke()
        generateSequence { shadowApp.nextStartedActivity }.firstOrNull { it.component?.className == "$SCREENS.$screen" }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun postDispatch(): Pair<ActivityController<Activity>, String> {
        ConsignTestApp.start()
        val call = ConsignTestApp.request("Seoul station garage", "Gangnam office")
        // The request opens the dispatching page with the new call; a driver accepts it, and the page
        // reading the call again (back on screen) moves on to the post-dispatch page.
        val dispatching = open(DispatchingActivity.newIntent(context, call, true))
        assertEquals("dispatched", WheelRoutes.drive(call.id))
        return open(started("PostDispatchActivity") { dispatching.pause().resume() }) to call.id
    }

    @Test
    fun requestedCallIsFollowedToTheReceipt() {
        val (post, id) = postDispatch()
        runCatching { waitFor { texts(post.get().window.decorView).firstOrNull { "Driver $id" in it } } }
            .onFailure { error("driver not shown: " + texts(post.get().window.decorView)) }
        // The driver arrives, drives and completes the call; the screen reads it again and opens the receipt.
        repeat(3) { WheelRoutes.drive(id) }
        val receipt = open(started("ReceiptActivity") { post.pause().resume() }).get()
        val shown = ComposeTree.texts(receipt).flatten()
        assertTrue(shown.toString(), shown.any { "Gangnam office" in it })
    }

    @Test
    fun cancelAfterDispatchClosesTheCall() {
        val (post, id) = postDispatch()
        // The cancel menu of the post-dispatch page opens the cancel screen for the call.
        val request = CallCancelActivity.newIntent(context, (post.get() as PostDispatchActivity).currentCall)
        val cancel = open(request).get()
        // Pick the first reason the stand-in offers, then confirm.
        ComposeTree.click(cancel, context.getString(R.string.consign_call_cancel_select_reason))
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::list)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        ComposeTree.click(cancel, context.getString(R.string.consign_call_cancel_confirm))
        waitFor { cancel.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).resultCode)
        assertEquals("canceled_after_dispatch_by_user", ConsignTestApp.status(id))
    }

    private fun list(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
}
