package com.kakao.t.library.paymentdialog.v2

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.config.AppCredentials
import app.config.ServerUrls
import app.di29.AppModule
import app.di3.webViewUserAgentPostfix
import app.location5.BuildInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kakao.t.library.network.converter.ZonedDateTimeAdapter
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import payment.di.PaymentModule
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.time.Duration
import java.time.ZonedDateTime

/** What the payment sheet tests share: the host's payment Koin graph on the stand-in server, and taps on the sheet's Compose nodes. */
object PaymentSheet {

    fun start(app: Application) {
        StubServer.start()
        ScreenHost.start(app, PaymentModule.module, AppModule.module, module {
            single { Gson() }
            single<Retrofit> { Retrofit.Builder().baseUrl(app.stage.gatewayUrl + "/").addConverterFactory(GsonConverterFactory.create()).build() }
            single { BuildInfo(false, false, true, "1", "1", false) }
            single<ServerUrls> { app.stage }
            single<AppCredentials> { object : AppCredentials { override val appKey = "key"; override suspend fun getAppUserId() = "user" } }
        })
    }

    /**
     * [start] for the screens: animations off, as on a test device (Lottie shows its last frame and Compose
     * animations end at once, instead of asking for frames without end while a screen opens); the app's Gson,
     * which reads the server's dates (debts, agreements); the host's web view user agent.
     */
    fun startScreens(app: Application) {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        start(app)
        val gson = GsonBuilder().registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter()).create()
        ScreenHost.start(app, module {
            single { gson }
            single<Retrofit> { Retrofit.Builder().baseUrl(app.stage.gatewayUrl + "/").addConverterFactory(GsonConverterFactory.create(gson)).build() }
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

    /** Waits for a node of the sheet showing the text, then clicks the nearest clickable node around it. */
    fun click(text: String) {
        var node: SemanticsNode? = null
        waitUntil { node = nodes().firstOrNull { it.text() == text }; node != null }
        var n = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun waitUntil(condition: () -> Boolean) {
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; sheet shows ${nodes().map { it.text() }.filter { it.isNotEmpty() }}")
    }
}
