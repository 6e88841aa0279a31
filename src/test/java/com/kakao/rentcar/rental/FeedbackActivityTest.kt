/*
 * Covers sending feedback for a booking. A Retrofit client is built against the app's gateway, and
 * the plugin's Koin container is started with an analytics adapter and a SetFeedbackUseCase over
 * that client. FeedbackActivity is then opened for booking "B-103". The test finds the Compose
 * text field through its semantics, sets a unique text, presses send, and waits until the server
 * has recorded that text with the booking id and the screen is finishing. The helpers field and
 * composeRoot walk the view tree to the Compose root, then walk its semantics nodes.
 */
package com.kakao.rentcar.rental

import analytics2.AnalyticsAdapter
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.rental.launch.KoinStarter
import app.rental.repository.FeedbackRepositoryImpl
import app.rentcar.usecase.SetFeedbackUseCase
import app.sharing.tiara.TiaraTracker.EntryPoint
import com.kakao.rentcar.rental.presentation.feedback.FeedbackActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rental.data.api.RentalApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/** The customer writes feedback about a booking; it reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun feedbackIsSentWithTheBookingAndClosesTheScreen() {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        // Retrofit rejects a base URL whose path does not end in "/", hence the appended slash.
        val retrofit = Retrofit.Builder().baseUrl(app.stage.gatewayUrl + "/").client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create()).build()
        // The plugin's own container, as RentcarPlugin.onCreate starts it, with the feedback use case.
        KoinStarter.startKoin(context, listOf(module {
            // The adapter is resolved from the app's global Koin each time the plugin's container
            // asks for it.
            factory<AnalyticsAdapter> { KoinManager.getKoin().get() }
            factory { SetFeedbackUseCase(FeedbackRepositoryImpl(retrofit.create(RentalApi::class.java))) }
        }))
        ScreenHost.themed(context, FeedbackActivity::class.java)
        ScreenHost.start(context)
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java,
            FeedbackActivity.getIntent(context, "B-103", EntryPoint.HOME)).setup()
        try {
            val screen = controller.get()
            // nanoTime makes the text unique, so the lookup below matches only this run's feedback
            // and never one the server recorded earlier.
            val text = "The car was clean ${System.nanoTime()}"
            // The text is set by invoking the field's SetText semantics action directly rather
            // than by typing; the !! fails if the node has no action.
            waitFor { field(screen.window.decorView) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            ComposeTree.click(screen, context.getString(com.kakao.taxi.R.string.rentcar_customer_service_feedback_send))
            // The server's recorded feedbacks are searched by content; null keeps polling until
            // the request has arrived.
            val sent = waitFor { RentcarRoutes.feedbacks().firstOrNull { it["content"] == text } }
            assertEquals("B-103", sent["booking_id"])
            // takeIf turns false into null, so the wait continues until finish has been called.
            waitFor { screen.isFinishing.takeIf { it } }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Returns null while there is no Compose root yet, which keeps waitFor polling. Otherwise it
     * returns the first node, in pre-order, that accepts SetText.
     */
    private fun field(view: View): SemanticsNode? {
        val root = composeRoot(view) ?: return null
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        return all(root.semanticsOwner.rootSemanticsNode).firstOrNull { SemanticsActions.SetText in it.config }
    }

    /**
     * Depth-first over the view tree, returning the first view that is a Compose root; a leaf that
     * is not one yields null.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Polls like the other tests: 100 ms of main-looper time per round, a 50 ms sleep, and an
     * IllegalStateException after 20 s.
     */
    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
