package com.brisavik.navi.vertical.composite.presentation.ui.booking

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api5.ApiProvider
import app.koin.KoinManager
import app.resources7.NaviVerticalStringIds
import com.brisavik.navi.vertical.composite.presentation.ui.parking.CompositeParkingScanActivity
import com.kakao.parking.ParkingPlugin
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubserver.CompositeRoutes
import java.time.Duration

/**
 * Job 97's booking screen: the member's active parking call, handed to the parking plugin as Home hands it on, opens
 * the composite booking screen of its pick, which shows the ticket in use; the lot takes receipts, so its scan button
 * opens the receipt scan page for that pick.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class CompositeBookingTest {

    @Volatile
    private var failure: Throwable? = null

    @Test
    fun theActiveParkingCallOpensItsBookingWhoseScanButtonOpensTheScanPage() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        CompositeRoutes.addParkingBooking("call-97501", "97501", 97500, "Harbor Lot", "Harbor day ticket", 12000,
            "ENTERED", "2026-12-17T09:00:00", true)
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        val plugin = ParkingPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }

        plugin.onActiveCall("call-97501", null)
        val opened = started(CompositeBookingActivity::class.java)
        // The screen's loading plays an endless animation: animations off, as on a test device, and frames only as the
        // test moves the clock (Robolectric otherwise runs each asked-for frame at once, without end).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
        val booking = Robolectric.buildActivity(CompositeBookingActivity::class.java, opened).setup()
        try {
            val activity = booking.get()
            val root = { activity.window.decorView }
            val scanTitle = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_scan_receipt)
            waitUntil({ texts(root()) }) { texts(root()).any { "Harbor day ticket" in it } && texts(root()).any { scanTitle in it } }

            // The booking screen's rows share one 500 ms click throttle, kept process-wide on the wall clock.
            Class.forName("app.ui.compose2.ModifiersKtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
            val scanButton = nodes(root()).first { node ->
                node.config.contains(SemanticsActions.OnClick) &&
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { scanTitle in it.text }
            }
            scanButton.config[SemanticsActions.OnClick].action!!.invoke()
            val scan = started(CompositeParkingScanActivity::class.java)
            assertEquals("97501", scan.getStringExtra("bookingId"))
        } finally {
            booking.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** The next screen of [screen]'s class the app starts. */
    private fun started(screen: Class<*>): Intent {
        var intent: Intent? = null
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        waitUntil({ intent }) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
                ?.also { intent = it } != null
        }
        return intent!!
    }

    private fun texts(root: View): List<String> = nodes(root).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun nodes(root: View): List<SemanticsNode> {
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitUntil(seen: () -> Any?, condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            failure?.let { throw AssertionError("uncaught", it) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: ${seen()}")
    }
}
