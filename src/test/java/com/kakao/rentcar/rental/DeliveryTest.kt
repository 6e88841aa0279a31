package com.kakao.rentcar.rental

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.presentation.delivery.DeliveryMainActivity
import com.kakao.rentcar.rental.presentation.delivery.map.DeliveryMapFragment
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * Job 101 (a car delivered to an address): the rental home's delivery product opens the delivery screen with
 * the server's recommended places; a place is looked up, checked for delivery and shown on the map.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val opened = mutableListOf<ActivityController<*>>()

    @Test
    fun recommendedPlaceIsCheckedAndShownOnTheMap() {
        StubServer.start()
        RentcarRoutes.setHomeProduct("DELIVERY", "Delivered to you", "Any address in town")
        RentcarRoutes.addQuickPickup("TRAIN_STATION", 7001, "Seoul Station KTX", 37.554648, 126.970702)
        try {
            val home = open(HomeActivity.getIntent(context, referrerAppScheme = null))
            waitFor { ComposeTree.texts(home).flatten().takeIf { "Delivered to you" in it } }
            ComposeTree.click(home, "Delivered to you")
            val delivery = open(waitFor { shadowOf(home).nextStartedActivity }) as AppCompatActivity
            assertEquals(DeliveryMainActivity::class.java, delivery.javaClass)

            waitFor { ComposeTree.texts(delivery).flatten().takeIf { "Seoul Station KTX" in it } }
            ComposeTree.click(delivery, "Seoul Station KTX")
            // The place's address comes from the place search; the rental server accepts it for delivery.
            val host = delivery.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val map = waitFor { host.childFragmentManager.primaryNavigationFragment as? DeliveryMapFragment }
            val texts = waitFor { map.view?.let { v -> listOf(R.id.text_location_from_search1, R.id.text_location_from_search2).map { v.findViewById<TextView>(it)!!.text.toString() } } }
            assertEquals(listOf("Seoul Station", "405 Hangang-daero, Yongsan-gu, Seoul"), texts)
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
    }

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
