package com.kakao.rentcar.rental

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.rental.launch.KoinStarter
import app.rental.repository2.SearchHistoryDao
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.presentation.delivery.DeliveryMainActivity
import com.kakao.rentcar.rental.presentation.delivery.locationsearch.LocationSearchFragment
import com.kakao.rentcar.rental.presentation.delivery.map.DeliveryMapFragment
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking

/**
 * A car delivered to an address: the rental home's delivery product opens the delivery screen with
 * the server's recommended places; a place is looked up, checked for delivery and shown on the map. The same
 * through the location search; a place outside the delivery area is declined.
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

    /**
     * Through the search: the delivery screen's search bar opens the location search, where a typed
     * keyword finds the place; picked, it is checked for delivery and shown on the map.
     */
    @Test
    fun searchedPlaceIsCheckedAndShownOnTheMap() {
        StubServer.start()
        RentcarRoutes.setHomeProduct("DELIVERY", "Delivered to you", "Any address in town")
        try {
            val home = open(HomeActivity.getIntent(context, referrerAppScheme = null))
            waitFor { ComposeTree.texts(home).flatten().takeIf { "Delivered to you" in it } }
            ComposeTree.click(home, "Delivered to you")
            val delivery = open(waitFor { shadowOf(home).nextStartedActivity }) as AppCompatActivity
            val holder = context.getString(R.string.rentcar_delivery_search_holder_text)
            waitFor { ComposeTree.texts(delivery).flatten().takeIf { holder in it } }
            ComposeTree.click(delivery, holder)

            val host = delivery.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val search = waitFor { host.childFragmentManager.primaryNavigationFragment as? LocationSearchFragment }
            val input = waitFor { search.view?.findViewById<EditText>(R.id.et_input)?.takeIf { it.isShown } }
            val list = search.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
            input.setText("Seoul")
            // The user pauses (the typed text's suggestions come first), then searches and sets the place found.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(30) }
            // The search is asked again while the typed text's suggestions still hold the list.
            var polls = 0
            waitFor { row(list, "Seoul Station") ?: null.also { if (polls++ % 15 == 0) input.onEditorAction(EditorInfo.IME_ACTION_SEARCH) } }
                .findViewById<TextView>(R.id.set)!!.performClick()
            waitFor { host.childFragmentManager.primaryNavigationFragment as? DeliveryMapFragment }
            val map = host.childFragmentManager.primaryNavigationFragment as DeliveryMapFragment
            val texts = waitFor { map.view?.let { v -> listOf(R.id.text_location_from_search1, R.id.text_location_from_search2).map { v.findViewById<TextView>(it)!!.text.toString() } } }
            assertEquals("Seoul Station", texts[0])
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The refusal: a recommended place outside the area the rental server delivers to is declined by it;
     * the screen says so and stays, the map does not open.
     */
    @Test
    fun placeOutsideTheDeliveryAreaIsDeclined() {
        StubServer.start()
        RentcarRoutes.setHomeProduct("DELIVERY", "Delivered to you", "Any address in town")
        RentcarRoutes.addQuickPickup("AIRPORT", 7101, "Kansai Airport", 34.432, 135.230)
        try {
            val home = open(HomeActivity.getIntent(context, referrerAppScheme = null))
            waitFor { ComposeTree.texts(home).flatten().takeIf { "Delivered to you" in it } }
            ComposeTree.click(home, "Delivered to you")
            val delivery = open(waitFor { shadowOf(home).nextStartedActivity }) as AppCompatActivity
            waitFor { ComposeTree.texts(delivery).flatten().takeIf { "Kansai Airport" in it } }
            ComposeTree.click(delivery, "Kansai Airport")

            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == context.getString(R.string.base_error_common) } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val host = delivery.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertFalse(host.childFragmentManager.primaryNavigationFragment is DeliveryMapFragment)
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * For a renter with a saved car search: the home hands its saved searches to the delivery screen,
     * whose intent the system carries in a Parcel; read back, it opens the screen on the recommended places.
     */
    @Test
    fun savedCarSearchesCrossTheParcelThatOpensTheDeliveryScreen() {
        StubServer.start()
        RentcarRoutes.setHomeProduct("DELIVERY", "Delivered to you", "Any address in town")
        RentcarRoutes.addQuickPickup("TRAIN_STATION", 7001, "Seoul Station KTX", 37.554648, 126.970702)
        val searches = KoinStarter.instance.koin.get<SearchHistoryDao>()
        val pickup = ZonedDateTime.now().plusDays(1)
        runBlocking {
            searches.insertOrReplace(CarModelSearchHistory("search-1", 37.4979, 127.0276, pickup, pickup.plusDays(1),
                "Gangnam Station", "396 Gangnam-daero, Gangnam-gu, Seoul", InventoryCarFilter(), false, pickup))
        }
        try {
            val home = open(HomeActivity.getIntent(context, referrerAppScheme = null))
            waitFor { ComposeTree.texts(home).flatten().takeIf { "Delivered to you" in it && "Gangnam Station" in it } }
            ComposeTree.click(home, "Delivered to you")
            val sent = waitFor { shadowOf(home).nextStartedActivity }
            val parcel = Parcel.obtain().apply { sent.writeToParcel(this, 0); setDataPosition(0) }
            val delivery = open(Intent.CREATOR.createFromParcel(parcel))
            assertEquals(DeliveryMainActivity::class.java, delivery.javaClass)
            waitFor { ComposeTree.texts(delivery).flatten().takeIf { "Seoul Station KTX" in it } }
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { searches.deleteAll() }
        }
    }

    /** The result row of [list] titled [text], once the list has laid it out. */
    private fun row(list: RecyclerView, text: String): View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == text }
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
