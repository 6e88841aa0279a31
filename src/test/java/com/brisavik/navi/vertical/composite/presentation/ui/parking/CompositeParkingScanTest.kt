package com.brisavik.navi.vertical.composite.presentation.ui.parking

import android.Manifest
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
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import app.api5.ApiProvider
import app.koin.KoinManager
import app.resources7.NaviVerticalStringIds
import app.ui4.beforeTime
import com.brisavik.navi.vertical.composite.presentation.ui.parking.input.CompositeParkingScanInputFragment
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.kakao.parking.ParkingPlugin
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubserver.CompositeRoutes
import java.time.Duration

/**
 * The receipt scan of a parking booking, opened as the booking screen opens it, with the camera declined
 * (none runs here, so the camera stays unbound): the code typed on the direct input page, as the scanner would hand it
 * on, is registered on the booking's parking pick and the screen confirms it; a code the server refuses gets the failure
 * dialog, whose retry leaves the page open for another code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class CompositeParkingScanTest {

    @Volatile
    private var failure: Throwable? = null

    @Test
    fun aTypedReceiptIsRegisteredOnTheParkingPick() {
        CompositeRoutes.addPick("98001")
        val scan = openScan("98001")
        try {
            val activity = scan.get()
            val root = { activity.window.decorView }
            // Nine characters are no receipt yet: the request button stays off.
            type(root(), "123456789")
            assertFalse(enabled(button(root(), requestLabel())))
            type(root(), "8801234567890")
            tap(root(), button(root(), requestLabel()))

            val dialog = waitForDialog(activity)
            waitUntil({ texts(dialog()) }) {
                activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_success_title) in texts(dialog())
            }
            assertEquals(listOf("8801234567890"), CompositeRoutes.barcodes("98001"))
            tapUntil(dialog, activity.getString(NaviVerticalStringIds.navi_vertical_confirm)) { activity.isFinishing }
        } finally {
            scan.pause().stop().destroy()
        }
    }

    @Test
    fun aRefusedReceiptShowsTheFailureAndRetryKeepsThePageOpen() {
        // The booking's pick is unknown to the server: it refuses the code.
        val scan = openScan("98999")
        try {
            val activity = scan.get()
            val root = { activity.window.decorView }
            type(root(), "8801234567890")
            tap(root(), button(root(), requestLabel()))

            val dialog = waitForDialog(activity)
            waitUntil({ texts(dialog()) }) {
                activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_barcode_fail_title) in texts(dialog())
            }
            tapUntil(dialog, activity.getString(NaviVerticalStringIds.navi_vertical_retry)) {
                activity.supportFragmentManager.fragments.none { it is DialogFragment }
            }
            assertFalse(activity.isFinishing)
            assertTrue(texts(root()).contains("8801234567890"))
        } finally {
            scan.pause().stop().destroy()
        }
    }

    private fun requestLabel() = RuntimeEnvironment.getApplication().getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_scan_request_code)

    /**
     * The started app with the parking plugin created, the scan page opened with the booking's intent, and its direct
     * input page reached through the scan page's input button.
     */
    private fun openScan(bookingId: String): ActivityController<CompositeParkingScanActivity> {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        val app = AccountHost.logIn("driver")
        // The member declined the camera (the log-in grants every permission the app asks for): the page then binds
        // none and its direct input page takes the receipt. No camera exists here; with the permission, the scan
        // page's resume would bind CameraX's process-wide provider, which finds none.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeParkingScanActivity::class.java)
        ParkingPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        // The manifest's ML Kit start-up provider, as the system creates it when the process starts (once a process).
        if (runCatching { MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.kakao.taxi.mlkitinitprovider")
        }
        val scan = Robolectric.buildActivity(CompositeParkingScanActivity::class.java,
            CompositeParkingScanActivity.newIntent(app, bookingId)).setup()
        val activity = scan.get()
        // The input button's debounce keeps the last click's time process-wide; an earlier test's click must not
        // swallow this one.
        beforeTime = 0L
        // Its compose buttons (app.text.styled.singleClickable) share one 500 ms throttle on the wall clock, kept
        // process-wide as well: a tap of the test run just before must not swallow this page's first one.
        Class.forName("app.text.styled.ComposeExtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        activity.findViewById<View>(R.id.cv_toggle_input)!!.performClick()
        waitUntil({ activity.supportFragmentManager.fragments }) {
            activity.supportFragmentManager.findFragmentByTag(CompositeParkingScanInputFragment.TAG)?.isResumed == true &&
                texts(activity.window.decorView).contains(requestLabel())
        }
        return scan
    }

    /** The decor view of the dialog the screen shows. */
    private fun waitForDialog(activity: CompositeParkingScanActivity): () -> View {
        var dialog: DialogFragment? = null
        waitUntil({ activity.supportFragmentManager.fragments }) {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
            dialog != null
        }
        return { dialog!!.dialog!!.window!!.decorView }
    }

    private fun type(root: View, text: String) {
        val field = nodes(root).first { it.config.contains(SemanticsActions.SetText) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitUntil({ texts(root) }) { texts(root).contains(text) }
    }

    private fun enabled(node: SemanticsNode) = !node.config.contains(SemanticsProperties.Disabled)

    /** The clickable node that reads [label] (its own text or its children's). */
    private fun button(root: View, label: String): SemanticsNode = nodes(root).first { node ->
        node.config.contains(SemanticsActions.OnClick) && all(node).any { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }
    }

    /**
     * Taps the button reading [label] until [done]: the app's compose clicks share one 500 ms throttle, so a tap right
     * after the one that opened a dialog may be dropped, as a user's would.
     */
    private fun tapUntil(root: () -> View, label: String, done: () -> Boolean) {
        waitUntil({ texts(root()) }) {
            done() || false.also {
                tap(root(), button(root(), label))
                repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            }
        }
    }

    /** A finger's tap in the middle of [node], on the compose view that shows it. */
    private fun tap(root: View, node: SemanticsNode) {
        val owner = roots(root).first { r -> all(r.semanticsOwner.rootSemanticsNode).any { it.id == node.id } }
        val center = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        owner.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        owner.view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
    }

    private fun texts(root: View): List<String> = nodes(root).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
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
