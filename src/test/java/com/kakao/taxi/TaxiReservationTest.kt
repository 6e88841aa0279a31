package com.kakao.taxi

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.koin.KoinManager
import app.links.DeepLink
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.ui.home.AppointedReservationHomeFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Job 54: a reservation link (the form of the app's own link that resumes a reservation) opens the taxi home on the
 * appointed reservation home: the route and the time the link names, and the stand-in's reservation cars (van,
 * black) to choose from.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiReservationTest {

    @Test
    fun reservationLinkOpensTheReservationHome() {
        StubServer.start()
        // The host's Koin as the app has it, with the analytics sink the tests keep (the AppsFlyer SDK needs a device).
        ScreenHost.start(RuntimeEnvironment.getApplication())
        val plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        val at = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(10).withMinute(0)
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
            "item_type" to "VAN", "demand_type" to "RESERVATION",
            "basedate" to at.format(DateTimeFormatter.ofPattern("yyMMddHHmm")), "ref" to "explore_history",
        ))
        val intent = plugin.deepLinkHandler()!!.handle(link)!!.single()
        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        try {
            val home = controller.get()
            waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationHomeFragment }
            // The page fills once the stand-in's call properties and reservation cars are in.
            val venti = home.getString(app.resources8.StringIds.taxi_appointed_reservation_venti_booking)
            val black = home.getString(app.resources8.StringIds.taxi_appointed_reservation_black_booking)
            val shown = waitFor(home) { texts(home).takeIf { venti in it && black in it } }
            assertTrue(shown.toString(), "Pangyo Station" in shown && "City Hall" in shown)
            val day = at.format(DateTimeFormatter.ofPattern("MM.dd"))
            assertTrue(shown.toString(), shown.any { it.startsWith(day) && it.endsWith(" 10:00") })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The semantics nodes of the activity's Compose content. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val roots = roots(activity.window.decorView)
        // The test window is never drawn, and Compose lays out changed content in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots.forEach { it.measureAndLayoutForTest() }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The texts the activity's Compose content shows. */
    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun <T : Any> waitFor(activity: Activity, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The search screen's motion layout moves on as it draws: draw each frame.
            val view = activity.window.decorView
            if (view.width > 0 && view.height > 0) {
                view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out; shown: ${texts(activity)}" }
            Thread.sleep(50)
        }
    }
}
