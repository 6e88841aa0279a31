package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api5.ApiProvider
import app.koin.KoinManager
import app.resources7.NaviVerticalStringIds
import com.brisavik.navi.vertical.composite.presentation.ui.productdetail.CompositeProductDetailActivity
import com.kakao.parking.ParkingPlugin
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.launcher.ParkingNavigator
import stubserver.CompositeRoutes
import java.time.Duration

/**
 * A parking lot's place detail, opened as the parking home opens it (the parking plugin, created by the
 * started app, hands the lot to the composite place screen), shows the place the back end holds and the products
 * sold there; a product's detail button opens the product's page with its place, price and discount. Opened for a
 * product no longer on sale, the place selects the first one on sale instead and leaves the other unselectable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class CompositePoiDetailTest {

    @Volatile
    private var failure: Throwable? = null

    @Test
    fun lotDetailShowsThePlaceAndTheProductsSoldThere() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositePoiDetailActivity::class.java)
        ParkingPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        CompositeRoutes.addPlace("PARKING", "97001", "Station Lot", "1 Station-ro", 497000, 1129000)
        CompositeRoutes.addProduct("PARKING", "97001", "p-day", "PARKING", "Day pass", 12000, 15000, true,
            "Park all day", listOf("Leave before midnight"))
        CompositeRoutes.addProduct("PARKING", "97001", "p-night", "PARKING", "Night pass", 8000, 8000, true,
            "Park at night", listOf("Enter after 6 pm"))

        ParkingNavigator.goToPoiDetailPage(app, "97001", null, false, null)
        // The composite router starts the page from its own coroutine once it has seen the device online.
        var opened: Intent? = null
        waitUntil({ "nothing started" }) { opened = shadowOf(app).nextStartedActivity; opened != null }
        val intent = opened!!
        assertEquals(CompositePoiDetailActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(CompositePoiDetailActivity::class.java, intent).setup()
        val detailIntent = try {
            val root = { controller.get().window.decorView }
            // Each product card reads out its name first; its detail button is the name and the button's label.
            waitUntil({ texts(root()) }) {
                texts(root()).contains("Station Lot") && listOf("Day pass", "Night pass").all { name -> texts(root()).any { it.startsWith("$name, ") } }
            }
            val detailLabel = "Day pass" + app.getString(NaviVerticalStringIds.navi_vertical_composite_poi_product_detail_info)
            // The app's taps share one 500 ms throttle on the wall clock: a tap too soon after an earlier one is dropped,
            // so the button is tapped until the page opens.
            var started: Intent? = null
            waitUntil({ started }) {
                started = shadowOf(app).nextStartedActivity
                if (started == null) tap(root(), nodes(root()).first { detailLabel in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
                started != null
            }
            started!!
        } finally {
            controller.pause().stop().destroy()
        }

        // The product opens on its own page with the place, its price cut from 15,000 to 12,000 (20% off) and its notes.
        assertEquals(CompositeProductDetailActivity::class.java.name, detailIntent.component!!.className)
        ScreenHost.themed(app, CompositeProductDetailActivity::class.java)
        val product = Robolectric.buildActivity(CompositeProductDetailActivity::class.java, detailIntent).setup()
        try {
            val root = { product.get().window.decorView }
            waitUntil({ texts(root()) }) { texts(root()).containsAll(listOf("Day pass", "Station Lot", "20%", "Park all day")) }
        } finally {
            product.pause().stop().destroy()
        }
    }

    @Test
    fun aPlaceOpenedForAProductNoLongerOnSaleSelectsTheFirstOneOnSale() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositePoiDetailActivity::class.java)
        ParkingPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        CompositeRoutes.addPlace("PARKING", "97002", "Pier Lot", "2 Pier-ro", 497100, 1129100)
        CompositeRoutes.addProduct("PARKING", "97002", "p-morning", "PARKING", "Morning pass", 5000, 5000, false,
            "Park until noon", listOf())
        CompositeRoutes.addProduct("PARKING", "97002", "p-evening", "PARKING", "Evening pass", 6000, 6000, true,
            "Park after 5 pm", listOf())
        CompositeRoutes.addProduct("PARKING", "97002", "p-full", "PARKING", "Full day pass", 14000, 14000, true,
            "Park all day", listOf())

        ParkingNavigator.goToPoiDetailPage(app, "97002", "p-morning", false, null)
        var opened: Intent? = null
        waitUntil({ "nothing started" }) { opened = shadowOf(app).nextStartedActivity; opened != null }
        val controller = Robolectric.buildActivity(CompositePoiDetailActivity::class.java, opened).setup()
        try {
            val root = { controller.get().window.decorView }
            val card = { name: String -> nodes(root()).first { n ->
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.startsWith("$name, ") } } }
            val described = { name: String -> card(name).config[SemanticsProperties.ContentDescription].joinToString() }
            waitUntil({ texts(root()) }) { ", 선택됨," in described("Evening pass") }
            assertTrue(described("Morning pass"), ", 선택안됨," in described("Morning pass"))
            assertTrue(card("Morning pass").config.contains(SemanticsProperties.Disabled))
            assertTrue(described("Full day pass"), ", 선택안됨," in described("Full day pass"))
        } finally {
            controller.pause().stop().destroy()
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
