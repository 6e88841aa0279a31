package com.kakao.mdrt.presentation.waiting

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.api7.AppApiProvider
import app.booking7.BookingRequest
import app.booking7.BookingStatus
import app.booking7.Destination
import app.di26.DataSourceModules
import app.di26.KoinManager
import app.di26.RepositoryModules
import app.di26.pluginModule
import app.di26.serviceModule
import app.di26.useCaseModule
import app.jalleto.connection.MdrtConnectionObserver
import app.main.args.MainArgs
import app.deeplink4.MessageReceiver
import app.usecase7.ExpireQueueUseCase
import app.usecase7.JoinWaitingQueueUseCase
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.kakao.mdrt.presentation.main.MainDestination
import com.kakao.mdrt.presentation.main.MainState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.taxi.R
import jalveza.MessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The waiting queue through its screen: a rider who finds the booking full sees the queue rank, the rank the queue server
 * pushes over the host's socket, goes on to the boarding info when let in, and leaves the queue with Back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class WaitingQueueFragmentTest {

    /** The host's socket: MdrtConnectionObserver connects the call bus receiver while the screen is resumed. */
    private var receiver: MessageReceiver? = null

    @OptIn(InternalMavericksApi::class)
    @Test
    fun queueRankUpdatesThenLetIn() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        // The modules MdrtPlugin starts its container with; host() stands for what the host and the vertical module give it.
        KoinManager.modules(
            listOf(pluginModule(apiProvider(context)), useCaseModule, RepositoryModules.getRepositoryModule(), DataSourceModules.getDataSourceModule(), serviceModule, host(context))
        )
        val koin = KoinManager.koinInstance.koin
        // Riders take the free booking places until the window is full; the next one waits in line.
        val join = { runBlocking { koin.get<JoinWaitingQueueUseCase>()() } }
        var joins = 0
        var joined = join()
        while (joined.isJoinPossible) { joins++; joined = join() }
        val booking = BookingRequest.SingleBooking(routeId = 31L)

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The bus screens' activity holds the main view model, made from its launch arguments as MainActivity does.
        val main = MavericksViewModelProvider.get(
            MainViewModel::class.java, MainState::class.java, ActivityViewModelContext(activity, MainArgs(null, MainDestination.HomeDestination)), MainViewModel::class.java.name,
        )
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WaitingQueueFragment.newInstance(Destination.WaitingQueue(joined.waitingDetail!!.waitingRank, booking))).commitNow()
        val order = context.getString(R.string.mdrt_waiting_queue_in_queue_order)
        waitUntil { texts(activity.window.decorView).contains(order.replace("{n}", "%,d".format(joined.waitingDetail!!.waitingRank))) }

        waitUntil { push(false, 1234); texts(activity.window.decorView).contains(order.replace("{n}", "1,234")) }

        waitUntil { push(true, 0); withState(main) { it.path } == Success(Destination.EnterBoardingInfo(booking)) }

        // Back leaves the queue on the server; with no screen below, the bus screens close.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.isFinishing }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // The places this test's riders took are given back, so the stand-in's queue is left as found.
        repeat(joins) { runBlocking { koin.get<ExpireQueueUseCase>()(BookingStatus.JOIN) } }
    }

    private fun push(joinPossible: Boolean, rank: Int) = receiver?.receiveMessage(
        """{"event_code":"WAITING_QUEUE_EVENT","join_possible":$joinPossible,"waiting_rank":$rank,"body":"","title":""}""",
    )

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(root: View): List<String> {
        settle()
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The test window is never drawn, and Compose lays out changed content in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }.flatMap { text(it) }
    }

    /** Waits up to 20 s of real time, running the main looper between checks. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            settle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun apiProvider(context: Context) =
        Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "getApplicationContext" -> context
                "getConnectionApi" -> object : MessageChannel {
                    override fun connect(handler: MessageReceiver) { receiver = handler }
                    override fun sendMessage(json: String) {}
                    override fun disconnect(code: String) { if (receiver?.code == code) receiver = null }
                }
                "hashCode" -> 0
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AppApiProvider

    private fun host(context: com.kakao.t.Application) = module {
        single<Retrofit> {
            Retrofit.Builder().baseUrl(context.stage.gatewayUrl + "/").client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build()
        }
        single { Json { ignoreUnknownKeys = true } }
        single<CoroutineScope> { MainScope() }
        single { MdrtConnectionObserver(get(), get()) }
        single<AnalyticsAdapter> {
            object : AnalyticsAdapter {
                override fun flushLog() {}
                override fun log(event: AnalyticsEvent, filter: List<String>) {}
                override fun pauseScreen(screenName: String?, type: ScreenType, usage: Usage?) {}
                override fun resumeScreen(
                    screenName: String?, type: ScreenType, customProperties: Map<String, String>,
                    pageMeta: Map<String, String>, experimentInform: ExperimentInform?, sectionName: String?,
                ) {}
            }
        }
    }
}
