/*
 * Robolectric tests of the taxi route choice. The first test starts the stub server and the host,
 * then creates the plugin with an ApiProvider from Koin. It turns a deep link holding the origin
 * and destination into the home intent, then clicks through the fragments that take turns under
 * the "main" tag: option list, option detail, route choice and dispatching. The other two tests
 * call RouteFareMapper directly on hand-built fares and check only the order of the route keys.
 * Every wait goes through waitFor, which advances the main looper until the asked-for object
 * exists.
 */
package com.kakao.taxi

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.koin.KoinManager
import app.links.DeepLink
import app.resources3.StringResourceIds
import app.selection.RouteSelectAdapter
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.model.MultiFaresDetail
import com.kakao.taxi.model.MultiFares
import com.kakao.taxi.model.MultiRoute
import com.kakao.taxi.model.MultiRouteFare
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.Section
import com.kakao.taxi.model.keyOptionPair
import com.kakao.taxi.ui.home.DispatchingFragment
import com.kakao.taxi.ui.home.OptionDetailFragment
import com.kakao.taxi.ui.home.OptionSelectFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import com.kakao.taxi.ui.home.TaxiRouteSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ride.mapping.RouteFareMapper
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.time.Duration

/**
 * The chosen item's detail opens the route choice, which shows the stand-in's route options between the two
 * places; going back keeps the route the detail had, a route picked and confirmed goes back to the detail and with
 * the call to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiRouteSelectTest {

    /**
     * A getter, so the application is read on each use; it serves for string lookups.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun pickedRouteGoesWithTheCall() {
        StubServer.start()
        stopOngoingCalls()
        ScreenHost.start(context)
        val plugin = TaxiPlugin()
        // The plugin must be created with its ApiProvider before deepLinkHandler is asked for.
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
        ))
        // single() fails the test unless the handler answers exactly one intent.
        val intent = plugin.deepLinkHandler()!!.handle(link)!!.single()
        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        try {
            val home = controller.get()
            val options = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionSelectFragment }
            // Waits until all 4 options are bound, so the click on position 0 doesn't land on an
            // empty list.
            val items = waitFor(home) { options.view?.findViewById<RecyclerView>(R.id.item_list)?.takeIf { (it.adapter?.itemCount ?: 0) == 4 } }
            waitFor(home) { items.findViewHolderForAdapterPosition(0) }.itemView.performClick()
            var detail = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment }
            // Before any choice, the detail names the recommended route.
            assertEquals(context.getString(StringResourceIds.taxi_route_select_recommend), detail.viewBinding.taxiRouteSelect.text.toString())

            // The route choice lists the stand-in's three roads: the recommended one, then the faster first.
            detail.viewBinding.taxiRouteSelect.performClick()
            var routes = routeChoice(home)
            val adapter = routes.adapter as RouteSelectAdapter
            // The mapper keeps the recommended route first, then orders the other two by time; the
            // next line checks that the motorway is the faster one here.
            assertEquals(listOf("RECOMMEND1", "FREEWAY", "SHORTEST_DIST"), adapter.currentList.map { it.key })
            assertTrue(adapter.currentList[1].time < adapter.currentList[2].time)
            val card = waitFor(home) { routes.findViewHolderForAdapterPosition(1) }.itemView
            assertEquals(context.getString(StringResourceIds.taxi_route_select_free), card.findViewById<android.widget.TextView>(R.id.taxi_route_select_title)!!.text.toString())

            // Back from a picked but unconfirmed road: the detail keeps its route.
            waitFor(home) { routes.findViewHolderForAdapterPosition(2) }.itemView.performClick()
            // Position 2 was picked but not confirmed, so going back must leave the detail
            // unchanged.
            routeFragment(home).requireView().findViewById<android.view.View>(R.id.back)!!.performClick()
            // The detail found by tag right after going back may not have its view yet; the wait
            // goes on until it does.
            detail = waitFor(home) { (home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment)?.takeIf { it.view != null } }
            assertEquals(context.getString(StringResourceIds.taxi_route_select_recommend), detail.viewBinding.taxiRouteSelect.text.toString())

            // The motorway picked and confirmed: the detail names it and the call asks for it.
            detail.viewBinding.taxiRouteSelect.performClick()
            routes = routeChoice(home)
            waitFor(home) { routes.findViewHolderForAdapterPosition(1) }.itemView.performClick()
            routeFragment(home).requireView().findViewById<android.view.View>(R.id.btn_route_confirm)!!.performClick()
            detail = waitFor(home) { (home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment)?.takeIf { it.view != null } }
            assertEquals(context.getString(StringResourceIds.taxi_route_select_free), detail.viewBinding.taxiRouteSelect.text.toString())
            detail.viewBinding.btnCall.performClick()
            // No drawing while waiting here, unlike the other waits.
            waitFor(home, draw = false) { home.supportFragmentManager.findFragmentByTag("main") as? DispatchingFragment }
            // The stub server records the route option each call asked for; the last call must
            // carry the confirmed motorway.
            assertEquals("FREEWAY", TaxiRoutes.routeOptionOf(TaxiRoutes.lastCallId()))
        } finally {
            // Teardown runs even when an assertion fails; idling the looper lets the posted
            // teardown work finish before the next test.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The route cards: the recommended road first, then the motorway and the shortest road, the faster one first. */
    @Test
    fun fasterRoadComesFirstAfterTheRecommended() {
        // Every road has one empty section and its time in PathData; the fares repeat that time.
        fun road(option: String, time: Int) = MultiRoute(PathData(listOf(Section(emptyList())), time, null), listOf(keyOptionPair(option)))
        fun fare(time: Int) = MultiFaresDetail(1, time, 1000, false, 0, 4800, 6000, 1.0, 0, 0, 0, 0, 6000)
        val slowMotorway = MultiRouteFare(
            MultiFares(recommend = fare(600), freeWay = fare(900), shortestDist = fare(700)),
            listOf(road("RECOMMEND1", 600), road("FREEWAY", 900), road("SHORTEST_DIST", 700))
        )
        // Times: recommend 600, motorway 900, shortest 700. The shortest road comes before the
        // motorway because 700 < 900, and the recommended road stays first.
        assertEquals(listOf("RECOMMEND1", "SHORTEST_DIST", "FREEWAY"), RouteFareMapper().map(slowMotorway).map { it.key })
    }

    /** A road the server sends without sections counts as no time and has no line to draw; the other roads keep theirs. */
    @Test
    fun roadWithoutSectionsIsStillOffered() {
        // Every road keeps the time 900 in PathData; only the sections differ.
        fun road(option: String, sections: List<Section>) = MultiRoute(PathData(sections, 900, null), listOf(keyOptionPair(option)))
        fun fare(time: Int) = MultiFaresDetail(1, time, 1000, false, 0, 4800, 6000, 1.0, 0, 0, 0, 0, 6000)
        val noMotorwaySections = MultiRouteFare(
            MultiFares(recommend = fare(600), freeWay = fare(900), shortestDist = fare(700)),
            listOf(road("RECOMMEND1", listOf(Section(emptyList()))), road("FREEWAY", emptyList()), road("SHORTEST_DIST", listOf(Section(emptyList()))))
        )
        // The road with an empty section list is still mapped, and the expected order puts FREEWAY
        // before SHORTEST_DIST even though its fare time is 900 against 700.
        assertEquals(listOf("RECOMMEND1", "FREEWAY", "SHORTEST_DIST"), RouteFareMapper().map(noMotorwaySections).map { it.key })
    }

    /**
     * Every screen here shares the "main" tag, so the cast is what tells the route choice apart.
     */
    private fun routeFragment(home: TaxiHomeActivity) =
        waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? TaxiRouteSelectFragment }

    private fun routeChoice(home: TaxiHomeActivity): RecyclerView {
        val fragment = routeFragment(home)
        // The wait ends only once the three route cards are in the adapter.
        return waitFor(home) { fragment.view?.findViewById<RecyclerView>(R.id.taxi_route_selector)?.takeIf { (it.adapter?.itemCount ?: 0) == 3 } }
    }

    private fun <T : Any> waitFor(activity: Activity, draw: Boolean = true, block: () -> T?): T {
        // The deadline is wall-clock time, while each round moves the looper's clock 100 ms ahead.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val view = activity.window.decorView
            // Only a decor view that has a size is drawn, since a bitmap with a zero width or
            // height can't be created.
            if (draw && view.width > 0 && view.height > 0) {
                view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            block()?.let { return it }
            // Past 20 s the check throws IllegalStateException and fails the test.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The real sleep gives background threads time to move on between rounds.
            Thread.sleep(50)
        }
    }
}
