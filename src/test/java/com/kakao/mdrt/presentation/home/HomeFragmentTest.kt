/*
 * Tests the bus home screen under Robolectric on a 400 by 1600 dp screen. One test waits for the
 * route card with its reserve button and the notice, presses reserve, and checks that the
 * activity's MainViewModel path becomes the boarding info for region 3 and route group 31. The
 * other waits for a fully loaded scene, applies empty region and route results against a fresh
 * HomeState, and expects only routes and reservations to change. Screen reads go through nodes(),
 * which idles the looper, forces Compose layout and flattens the semantics tree. waitUntil retries
 * a check for 20 seconds and reports seen() on timeout.
 */
package com.kakao.mdrt.presentation.home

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
import androidx.compose.ui.semantics.SemanticsActions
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
import app.main.args.MainArgs
import app.usecase7.ExpireQueueUseCase
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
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
 * The booking's first step through the bus home: the home lists the server's notice and route, and the
 * route's reserve button (no penalty, a free booking place) leads to the boarding info for that route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class, qualifiers = "w400dp-h1600dp")
class HomeFragmentTest {

    /**
     * MavericksViewModelProvider.get is marked internal Mavericks API, hence the opt-in; it
     * creates or fetches a view model by key outside a property delegate.
     */
    @OptIn(InternalMavericksApi::class)
    @Test
    fun routeReserveOpensBoardingInfo() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        // The modules MdrtPlugin starts its container with; host() stands for what the host gives it.
        KoinManager.modules(
            listOf(pluginModule(apiProvider(context)), useCaseModule, RepositoryModules.getRepositoryModule(), DataSourceModules.getDataSourceModule(), serviceModule, host(context))
        )
        // setup() takes the activity through create, start, resume and visible, so the fragment is
        // added to a resumed activity.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The bus screens' activity holds the main view model, made from its launch arguments as MainActivity does.
        val main = MavericksViewModelProvider.get(
            MainViewModel::class.java, MainState::class.java, ActivityViewModelContext(activity, MainArgs(null, MainDestination.HomeDestination)), MainViewModel::class.java.name,
        )
        // commitNow attaches the fragment synchronously, before the first read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow()

        val reserve = context.getString(R.string.mdrt_home_route_normal_reservation_btn)
        // The route card reads its two end stops as one description; the notice rolls in above it.
        val shown = { nodes(activity.window.decorView).flatMap { texts(it) } }
        // shown is also passed as seen, so a timeout reports the texts and descriptions that were
        // on screen. A card matches when one entry contains both stop names.
        waitUntil(shown) { shown().let { t -> reserve in t && t.any { "Gwanggyo Central Station" in it && "Gangnam Station" in it } } }
        // startsWith is used because the notice text continues past this opening.
        waitUntil(shown) { shown().any { it.startsWith("Buses leave Gwanggyo Central Station") } }

        // nodes are in parent-first order, so first() takes the outermost clickable node whose
        // text or description holds the reserve label.
        nodes(activity.window.decorView).first { reserve in texts(it) && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // withState reads MainState synchronously. The whole path must equal Success of a single
        // booking with region 3 and route group 31, so any other field set on the request fails
        // the match.
        waitUntil({ withState(main) { it.path } }) { withState(main) { it.path } == Success(Destination.EnterBoardingInfo(BookingRequest.SingleBooking(regionId = 3L, routeGroupId = 31L))) }

        controller.pause().stop().destroy()
        // Idling after destroy runs the work that teardown posted while this test still owns the
        // looper.
        shadowOf(Looper.getMainLooper()).idle()
        // The booking place the reserve took is given back, so the stand-in's queue is left as found.
        runBlocking { KoinManager.koinInstance.koin.get<ExpireQueueUseCase>()(BookingStatus.JOIN) }
    }

    /** Routes and reservations checked against the first, empty state are set on the scene as it is now, notices and card count kept. */
    @OptIn(InternalMavericksApi::class)
    @Test
    fun routesAndReservationsKeepTheNoticesSetSince() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        KoinManager.modules(
            listOf(pluginModule(apiProvider(context)), useCaseModule, RepositoryModules.getRepositoryModule(), DataSourceModules.getDataSourceModule(), serviceModule, host(context))
        )
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The activity's MainViewModel is created before the fragment is added, even though this
        // test never reads it.
        MavericksViewModelProvider.get(
            MainViewModel::class.java, MainState::class.java, ActivityViewModelContext(activity, MainArgs(null, MainDestination.HomeDestination)), MainViewModel::class.java.name,
        )
        // The fragment is kept so its view model can be looked up through a
        // FragmentViewModelContext.
        val fragment = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Keyed by HomeViewModel's class name within the fragment's context; the scene checks
        // below read this view model's state.
        val home = MavericksViewModelProvider.get(
            HomeViewModel::class.java, HomeState::class.java, FragmentViewModelContext(activity, null, fragment), HomeViewModel::class.java.name,
        )
        // The cast throws ClassCastException for any other scene type, and that exception leaves
        // waitUntil at once instead of retrying.
        val scene = { withState(home) { it.scene as HomeState2.Content2 } }
        // All four parts must be present and routes non-empty before the snapshot, so an empty
        // result below is a visible change.
        waitUntil(scene) { scene().let { it.notices != null && it.routes?.isNotEmpty() == true && it.reservationList != null && it.cardCount != null } }
        val before = scene()

        // Both callbacks are invoked with a new HomeState(), not the current state, and with empty
        // lists.
        home.ApplySceneRegionsCallback(emptyList()).invoke(HomeState())
        home.ApplySceneRouteListCallback(emptyList()).invoke(HomeState())
        // Equality covers every field of the copy, so notices, card count and the rest must match
        // the snapshot while routes and reservationList become empty.
        waitUntil(scene) { scene() == before.copy(routes = emptyList(), reservationList = emptyList()) }

        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Text and content description are merged into one list, so a node matches by either one.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun nodes(root: View): List<SemanticsNode> {
        // Runs 100 ms of the main looper's clock before reading, so posted updates land first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Stops at each ViewRootForTest while descending, collecting every Compose host under the
        // root.
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        // Depth-first, with each node listed ahead of its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The test window is never drawn, and Compose lays out changed content (the list's new items) in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        // Semantics are read only after the forced layout of each root.
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitUntil(seen: () -> Any?, condition: () -> Boolean) {
        // The limit is real time, while each pass advances the looper's clock by 100 ms.
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        // seen() is evaluated only on timeout, to put what was observed into the message.
        throw AssertionError("timed out: ${seen()}")
    }

    /**
     * A reflection proxy answers getApplicationContext with the application context,
     * getConnectionApi with a MessageChannel whose methods do nothing, and hashCode with 0. Any
     * other method throws UnsupportedOperationException.
     */
    private fun apiProvider(context: Context) =
        Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "getApplicationContext" -> context
                "getConnectionApi" -> object : MessageChannel {
                    // connect keeps no handler, so no socket message can ever reach the screens
                    // here.
                    override fun connect(handler: app.deeplink4.MessageReceiver) {}
                    override fun sendMessage(json: String) {}
                    override fun disconnect(code: String) {}
                }
                "hashCode" -> 0
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AppApiProvider

    /**
     * Registers the Retrofit, Json, CoroutineScope and AnalyticsAdapter singles; the analytics
     * adapter ignores every call.
     */
    private fun host(context: com.kakao.t.Application) = module {
        single<Retrofit> {
            // The "/" is appended because Retrofit rejects a base URL that does not end with one.
            Retrofit.Builder().baseUrl(context.stage.gatewayUrl + "/").client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build()
        }
        single { Json { ignoreUnknownKeys = true } }
        // MainScope runs on the main dispatcher, so launched work advances only as the test idles
        // the main looper.
        single<CoroutineScope> { MainScope() }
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
