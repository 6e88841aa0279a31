package com.kakao.taxi

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.call.session.LocalActiveCallPrefs
import app.koin.KoinManager
import app.links.DeepLink
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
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
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** A coupon picked on the riding sheet goes to the call on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TaxiCouponTest {

    private lateinit var plugin: TaxiPlugin

    /**
     * Riding, the sheet's coupon row opens the coupon box with the user's taxi coupons; the one picked and
     * applied is held by the call on the stand-in, and the sheet, reading the call again, names it.
     */
    @Test
    fun couponPickedOnTheRideGoesToTheCall() {
        val assigned = assignedHome()
        try {
            val screen = assigned.get()
            val callId = TaxiRoutes.lastCallId()
            // The driver arrives and the passenger boards: the coupon row takes taps while riding. Each step is awaited
            // on the screen, so the call loaded for the arrival can't land after the one loaded for the boarding.
            push(callId)
            val arrived = screen.getString(app.resources8.StringIds.taxi_after_dispatch_driver_info_type4)
            waitFor(screen) { texts(screen).takeIf { it.any { text -> text.endsWith(arrived) } } }
            push(callId)
            val riding = screen.getString(app.resources8.StringIds.taxi_after_dispatch_driver_info_type5)
            waitFor(screen) { texts(screen).takeIf { it.any { text -> text.endsWith(riding) } } }
            click(waitFor(screen) { described(screen) { it == screen.getString(R.string.base_coupon) } })

            // The sheet opens with the payment's coupon ticked, and a tap on a ticked coupon unticks it.
            PaymentSheet.click("3,000 won off a ride", unlessSelected = true)
            PaymentSheet.click(screen.getString(R.string.payment_setup_dialog_coupon_apply))
            assertEquals(701, waitFor(screen) { TaxiRoutes.couponOf(callId) })
            waitFor(screen) { described(screen) { it == "3,000 won off a ride" } }
        } finally {
            assigned.pause().stop().destroy()
            // The ride is left on its way: stopped (which gives its coupon back), so no later test meets it.
            LocalActiveCallPrefs.get()?.let { send("PUT", "/taxi/v2/calls/$it/stop") }
            LocalActiveCallPrefs.remove(false)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** TaxiRideTest's walk to the dispatching screen, then the driver takes the call: the home on the assigned taxi. */
    private fun assignedHome(): ActivityController<TaxiHomeActivity> {
        StubServer.start()
        ScreenHost.start(RuntimeEnvironment.getApplication())
        plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        LocalActiveCallPrefs.get()?.let { left ->
            send("PUT", "/taxi/v2/calls/$left/stop")
            LocalActiveCallPrefs.remove(false)
        }
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
        ))
        val dispatching = Robolectric.buildActivity(TaxiHomeActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        val home = dispatching.get()
        val options = waitFor(home, draw = true) { home.supportFragmentManager.findFragmentByTag("main") as? OptionSelectFragment }
        val list = waitFor(home, draw = true) { options.view?.findViewById<RecyclerView>(R.id.item_list)?.takeIf { (it.adapter?.itemCount ?: 0) == 4 } }
        waitFor(home, draw = true) { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val detail = waitFor(home, draw = true) { home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment }
        detail.viewBinding.btnCall.performClick()
        waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? DispatchingFragment }
        push(TaxiRoutes.lastCallId())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val assigned = waitFor(home) { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == TaxiHomeActivity::class.java.name } }
        dispatching.pause().stop().destroy()
        return Robolectric.buildActivity(TaxiHomeActivity::class.java, assigned).setup()
    }

    /** The driver's next step on the stand-in; its push reaches the plugin's push handler as the device's would. */
    private fun push(callId: String) = plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.drive(callId))

    /** A request to the stand-in, as another screen of the app (or the server's side) sends it; answers the body. */
    private fun send(method: String, path: String, json: String? = null): String {
        val connection = URL(System.getProperty("app.gateway.url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        return try {
            (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        } finally {
            connection.disconnect()
        }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The semantics nodes of the activity's Compose content. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val roots = roots(activity.window.decorView)
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots.forEach { it.measureAndLayoutForTest() }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun described(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString()

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /** The node whose spoken description matches. */
    private fun described(activity: Activity, match: (String) -> Boolean): SemanticsNode? = nodes(activity).firstOrNull { match(described(it)) }

    /** Clicks the node, or the nearest node around it that takes clicks. */
    private fun click(node: SemanticsNode) {
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The texts the activity's Compose content shows. */
    private fun texts(activity: Activity): List<String> = nodes(activity).map { text(it) }.filter { it.isNotEmpty() }

    private fun <T : Any> waitFor(activity: Activity, draw: Boolean = false, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The search screen's motion layout moves on as it draws: draw each frame.
            val view = activity.window.decorView
            if (draw && view.width > 0 && view.height > 0) {
                view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out; shown: ${texts(activity)}" }
            Thread.sleep(50)
        }
    }
}
