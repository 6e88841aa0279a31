package com.kakao.t.library.paymentdialog.v2

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.config.AppCredentials
import app.config.ServerUrls
import app.di29.AppModule
import app.di3.webViewUserAgentPostfix
import app.location5.BuildInfo
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import payment.di.PaymentModule
import stubserver.StubServer
import java.time.Duration

/**
 * What the payment sheet tests share: the host's payment Koin graph on the stand-in server, and taps on the sheet's
 * Compose nodes. The gateway is the app's own (its network module's Retrofit, Gson and call adapter), so a server
 * refusal reaches the screens as in the app: a GatewayException with the server's code and message.
 */
object PaymentSheet {

    fun start(app: Application) {
        StubServer.start()
        ScreenHost.start(app, PaymentModule.module, AppModule.module, module {
            single { BuildInfo(false, false, true, "1", "1", false) }
            single<ServerUrls> { app.stage }
            single<AppCredentials> { object : AppCredentials { override val appKey = "key"; override suspend fun getAppUserId() = "user" } }
        })
    }

    /**
     * [start] for the screens: animations off, as on a test device (Lottie shows its last frame and Compose
     * animations end at once, instead of asking for frames without end while a screen opens); the host's web view
     * user agent.
     */
    fun startScreens(app: Application) {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        start(app)
        ScreenHost.start(app, module {
            single(webViewUserAgentPostfix) { "/SampleRideClient" }
        })
    }

    private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
        is ViewRootForTest -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window?.decorView?.composeRoots().orEmpty() }
        .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    /**
     * Robolectric runs a frame as soon as one is asked for, moving the clock itself; the sheet's endless
     * Lottie animations ask for the next frame in each frame, so idling never ends. Paused, frames come only
     * as idleFor moves the clock. (A screen is launched before this: its first draw waits for a frame.)
     */
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Waits for a node of the sheet showing the text, then clicks the nearest clickable node around it (unless it is
     * selected already and [unlessSelected]: a click on a selected coupon unselects it).
     */
    fun click(text: String, unlessSelected: Boolean = false) {
        var node: SemanticsNode? = null
        waitUntil { node = nodes().firstOrNull { it.text() == text }; node != null }
        var n = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        if (unlessSelected && n!!.config.getOrNull(SemanticsProperties.Selected) == true) return
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types the text into the sheet's text field, as a member does: the field taken (focused), then the keyboard. */
    fun type(text: String) {
        var node: SemanticsNode? = null
        waitUntil { node = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }; node != null }
        node!!.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        idle()
        node!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Presses the keyboard's action key (Done) on the sheet's text field. */
    fun pressDone() {
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.OnImeAction].action!!.invoke()
        idle()
    }

    /**
     * Taps the end of the row a screen reader reads as [description] (its button: the row clears its children's
     * semantics, so the button is reached as a finger reaches it).
     */
    fun tapEndOf(description: String) {
        var hit: Pair<ViewRootForTest, SemanticsNode>? = null
        waitUntil {
            hit = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window?.decorView?.composeRoots().orEmpty() }
                .flatMap { root -> root.semanticsOwner.unmergedRootSemanticsNode.all().map { root to it } }
                .firstOrNull { (_, n) -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() == description }
            hit != null
        }
        val (root, node) = hit!!
        val x = node.boundsInRoot.right - 16 * root.view.resources.displayMetrics.density
        val y = node.boundsInRoot.center.y
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            root.view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Whether the sheet shows the text. */
    fun shows(text: String) = nodes().any { it.text() == text }

    fun waitUntil(condition: () -> Boolean) {
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; sheet shows ${nodes().map { it.text() }.filter { it.isNotEmpty() }}")
    }
}
