package com.kakao.taxi

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.call.session.LocalActiveCallPrefs
import app.koin.KoinManager
import app.links.DeepLink
import com.kakao.t.platform_v2.ScreenHost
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
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.time.Duration

/**
 * A taxi link with a departure and a destination opens the taxi home, whose search sets the route and
 * moves on to the option choice with the stand-in's ride items; choosing one opens its detail with the call button.
 * The call button requests the call; the home keeps it as the active call and waits for dispatch.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiCallTest {

    @Test
    fun routeLinkLeadsToTheCallRequest() {
        StubServer.start()
        stopOngoingCalls()
        // The host's Koin as the app has it, with the analytics sink the tests keep (the AppsFlyer SDK needs a device).
        ScreenHost.start(RuntimeEnvironment.getApplication())
        val plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
        ))
        val intent = plugin.deepLinkHandler()!!.handle(link)!!.single()
        assertEquals(TaxiHomeActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        try {
            val home = controller.get()
            val options = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionSelectFragment }
            // The stand-in offers four ride items for the route.
            val list = waitFor(home) { options.view?.findViewById<RecyclerView>(R.id.item_list)?.takeIf { (it.adapter?.itemCount ?: 0) == 4 } }
            waitFor(home) { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
            val detail = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment }
            assertEquals("Taxi", detail.viewBinding.nameSelectedItem.text.toString())
            detail.viewBinding.btnCall.performClick()
            // Drawing stops here: the dispatching ripple draws only once it has started.
            waitFor(home, draw = false) { home.supportFragmentManager.findFragmentByTag("main") as? DispatchingFragment }
            assertEquals(TaxiRoutes.lastCallId(), LocalActiveCallPrefs.get())
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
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
