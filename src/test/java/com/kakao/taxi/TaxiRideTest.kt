package com.kakao.taxi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.call.session.LocalActiveCallPrefs
import app.koin.KoinManager
import app.links.DeepLink
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.home.AfterDispatchingFragment
import com.kakao.taxi.ui.home.DispatchingFragment
import com.kakao.taxi.ui.home.OptionDetailFragment
import com.kakao.taxi.ui.home.OptionSelectFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.time.Duration

/**
 * Jobs 49, 50: after the call request the driver accepts it (the stand-in plays the driver and answers the push the
 * server sends): the home moves from the dispatching screen to the assigned taxi's screen with its driver and car.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiRideTest {

    private lateinit var plugin: TaxiPlugin

    @Test
    fun acceptedCallMovesTheHomeToTheAssignedTaxi() {
        val dispatching = callUntilDispatching()
        val callId = TaxiRoutes.lastCallId()

        // The driver accepts: the push for the new status sends the home on to the assigned screen.
        push(callId)
        val assignedIntent = waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        val assigned = Robolectric.buildActivity(TaxiHomeActivity::class.java, assignedIntent).setup()
        try {
            val home = assigned.get()
            val screen = waitFor(home, draw = false) { home.supportFragmentManager.findFragmentByTag("main") as? AfterDispatchingFragment }
            val call = screen.currentCall!!
            assertEquals(TaxiCall.Status.DISPATCHED, call.status)
            assertEquals("12가" + callId.takeLast(4), call.taxi!!.number)
            assertEquals("Driver $callId", call.driver!!.name)
            assertEquals(callId, LocalActiveCallPrefs.get())
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** What TaxiCallTest walks through: the route link, the first option, its call button; the home waits for dispatch. */
    private fun callUntilDispatching(): ActivityController<TaxiHomeActivity> {
        StubServer.start()
        plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        // A call another test left running would make this one a second, concurrent call: the stand-in cancels it
        // (the endpoint the app's cancel calls) and its local id goes, as after a cancel.
        LocalActiveCallPrefs.get()?.let { left ->
            val stop = java.net.URL(System.getProperty("app.gateway.url") + "/taxi/v2/calls/$left/stop")
            (stop.openConnection() as java.net.HttpURLConnection).run { requestMethod = "PUT"; responseCode; disconnect() }
            LocalActiveCallPrefs.remove(false)
        }
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
        ))
        val intent = plugin.deepLinkHandler()!!.handle(link)!!.single()
        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        val home = controller.get()
        val options = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionSelectFragment }
        val list = waitFor(home) { options.view?.findViewById<RecyclerView>(R.id.item_list)?.takeIf { (it.adapter?.itemCount ?: 0) == 4 } }
        waitFor(home) { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val detail = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment }
        detail.viewBinding.btnCall.performClick()
        waitFor(home, draw = false) { home.supportFragmentManager.findFragmentByTag("main") as? DispatchingFragment }
        return controller
    }

    /** The driver's next step on the stand-in; its push reaches the plugin's push handler as the device's would. */
    private fun push(callId: String) = plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.drive(callId))

    private fun startedActivity(type: Class<out Activity>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: return null
            if (next.component?.className == type.name) return next
        }
    }

    private fun <T : Any> waitFor(activity: Activity, draw: Boolean = true, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The search screen's motion layout moves on as it draws: draw each frame.
            val view = activity.window.decorView
            if (draw && view.width > 0 && view.height > 0) {
                view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
