/*
 * Drives a past ride's rating under Robolectric. A call is created straight on the stub server
 * over HTTP and driven through TaxiRoutes. The plugin's rating link is then handled by
 * DeepLinkHandleActivity, and the RatingActivity intent it starts is taken from the application's
 * started-activity queue and launched by hand. The Compose rating screen is read through its
 * semantics tree: nodes collects every Compose root under the decor view, tap sends real touch
 * events at a node's centre, and waitFor pumps the main looper until a block yields a value. The
 * test then checks what TaxiRoutes recorded, the screen's result, and that no other activity was
 * started.
 */
package com.kakao.taxi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.koin.KoinManager
import app.links.DeepLink
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.ui.DeepLinkHandleActivity
import com.kakao.taxi.ui.RatingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.time.Duration

/**
 * The use history (the host's history page) lists past rides; a ride not yet rated is rated from
 * it through the plugin's `taxi/rating` link, which opens the rating screen in its history mode: the rating goes to
 * the stand-in and the screen returns to the history with it, without leaving for the taxi home.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiHistoryTest {

    @Test
    fun pastRideIsRatedFromTheHistory() {
        StubServer.start()
        val application = RuntimeEnvironment.getApplication()
        ScreenHost.start(application)
        val plugin = TaxiPlugin()
        // The ApiProvider is resolved with the plugin as its parameter, so onCreate receives one
        // built for this plugin instance.
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        // The ride must exist before the link is handled, since the rating screen loads it by the
        // id the link carries.
        val callId = completedRide()

        val link = DeepLink("kakaot", "taxi", "/rating", mapOf("id" to callId))
        // single() fails the test unless the handler returns exactly one intent.
        val handler = Robolectric.buildActivity(DeepLinkHandleActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        val ratingIntent = waitFor(handler.get()) { startedActivity(RatingActivity::class.java) }
        // Robolectric never launches started activities itself, so the handler is torn down and
        // RatingActivity is built from the captured intent.
        handler.pause().stop().destroy()
        val rating = Robolectric.buildActivity(RatingActivity::class.java, ratingIntent).setup()
        try {
            val screen = rating.get()
            // The star control is the first node that exposes SetProgress; invoking that action
            // with 4f sets four stars without a drag gesture.
            val stars = waitFor(screen) { nodes(screen).firstOrNull { SemanticsActions.SetProgress in it.config } }
            stars.config[SemanticsActions.SetProgress].action!!.invoke(4f)
            // The reasons the stand-in offers for four stars.
            tap(screen, waitFor(screen) { described(screen, "Kind, 버튼") })
            val send = application.getString(app.resources3.StringResourceIds.taxi_rating_btn_send)
            // The send node is accepted only once it no longer carries Disabled, so the tap is not
            // spent on a button that is still off.
            tap(screen, waitFor(screen) { described(screen, send)?.takeIf { SemanticsProperties.Disabled !in it.config } })
            // takeIf turns false into null, so waitFor keeps polling until the screen is
            // finishing.
            waitFor(screen) { screen.isFinishing.takeIf { it } }
            val sent = TaxiRoutes.ratingOf(callId)!!
            assertEquals(listOf(4, "KIND"), listOf(sent["score"], sent["item_types"]))
            // Back to the history with the rating; the taxi home is not opened.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertEquals(4, shadowOf(screen).resultIntent.getIntExtra("rating", 0))
            // startedActivity already drained the queue up to the rating intent, so any activity
            // started after it would show up here.
            assertNull(shadowOf(application).nextStartedActivity)
        } finally {
            rating.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A ride taken earlier: a call placed on the stand-in, which its driver takes to the end. */
    private fun completedRide(): String {
        // The call is posted through the gateway directly, not through the app's screens.
        val create = java.net.URL(System.getProperty("app.gateway.url") + "/taxi/v3/calls")
        (create.openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use {
                it.write(
                    """{"origin":{"lat":37.3947,"lng":127.1112,"name":"Pangyo Station"},
                       "destination":{"lat":37.5665,"lng":126.978,"name":"City Hall"},"ride_item_id":1}""".toByteArray()
                )
            }
            // Reading responseCode is what sends the POST and waits for the answer; without it,
            // disconnect could close the connection before the request goes out.
            responseCode
            disconnect()
        }
        val callId = TaxiRoutes.lastCallId()
        // Each drive call moves the driver one step on the stub server; four steps bring this call
        // to its end.
        repeat(4) { TaxiRoutes.drive(callId) }
        return callId
    }

    /**
     * Each call to nextStartedActivity removes one intent from the queue, so intents of other
     * classes passed here are dropped. Returning null on an empty queue lets waitFor try again on
     * the next turn.
     */
    private fun startedActivity(type: Class<out Activity>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: return null
            if (next.component?.className == type.name) return next
        }
    }

    /**
     * The search stops descending at the first ViewRootForTest, which is the view hosting Compose
     * content.
     */
    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The semantics nodes of the activity's Compose content. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val roots = roots(activity.window.decorView)
        // The semantics are read after measureAndLayoutForTest, so they reflect state changes from
        // the last looper turn.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots.forEach { it.measureAndLayoutForTest() }
        // The unmerged tree is walked so that children merged into a parent's semantics are still
        // visited.
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * A node matches when any one of its content descriptions equals the string exactly.
     */
    private fun described(activity: Activity, description: String): SemanticsNode? =
        nodes(activity).firstOrNull { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** A finger's tap at the node's middle. */
    private fun tap(activity: Activity, node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one down time, with the up 50 ms after the down, at the node's
            // window coordinates.
            val event = MotionEvent.obtain(time, time + if (action == MotionEvent.ACTION_UP) 50 else 0, action, at.x, at.y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            // The looper is idled after each event so Compose handles the down before the up
            // arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Each turn idles the looper by 100 ms of shadow time, then sleeps 50 ms of real time so
     * background threads can progress. It fails after 20 s of wall-clock time.
     */
    private fun <T : Any> waitFor(activity: Activity, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
