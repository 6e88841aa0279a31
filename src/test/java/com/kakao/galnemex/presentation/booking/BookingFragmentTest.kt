/*
 * Robolectric tests drive the roaming ride flow. Each booking test logs a rider in, points the
 * plugin's Koin location source at a fixed airport position, and books a ride through the setup,
 * estimate and booking use cases. It then launches MainActivity with the booking's srl and waits
 * until the activity routes to the expected fragment. waitFor pumps the main looper against a
 * wall-clock deadline, ComposeTree reads or clicks Compose text, and texts walks classic views. A
 * third test composes the destination search screen alone in a themed plain activity, and every
 * test tears its activity down and idles the main looper in finally.
 */
package com.kakao.galnemex.presentation.booking

import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import app.booking.model2.StyledLocation
import app.map.composable.SearchScreen
import com.kakao.t.library.core.model.SearchTarget
import app.booking.model2.BoardingInfo
import app.endpoint.PluginRegistry
import app.booking.model2.RequestBookingVo
import app.galnemex.push.RoamingRepository
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.model3.Location2
import app.model3.ZoneType
import app.usecase6.CreateRoamingBooking
import app.usecase6.GetRoamingEstimates
import app.usecase6.RoamingSetup
import booking.session.BookingSessionState
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationFragment
import com.kakao.galnemex.presentation.main.MainActivity
import com.kakao.gtrip.presentation.operation.OperationFragment
import com.kakao.t.library.core.model.Location
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import koin.setup.KoinHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.GlobalRoutes
import payment4.PaymentProviders
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Through the plugin's entry: a booking made, the main screen opened with it as the plugin's
 * onActiveCall opens it, which routes to the booking screen; it shows the booking the stand-in roaming
 * server keeps, and its cancel button moves the main screen on to the cancellation screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class BookingFragmentTest {

    @Test
    fun pluginOpensTheBookingAndItsCancellation() {
        // The booking tests log in as the same rider before any booking call.
        AccountHost.logIn("gtrip-rider")
        // The plugin is looked up in the host's plugin table under "G_TRIP"; getValue throws if
        // the key is absent, so a missing plugin fails the test here.
        val plugin = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable).getValue("G_TRIP")
        val context = KoinManager.getKoin().get<android.content.Context>()
        // This is the plugin's own Koin, apart from the host's KoinManager container; the location
        // override below and book's repository and session come from it.
        val koin = KoinHolder.koinInstance.koin
        // The rider stands at Guam airport.
        koin.loadModules(listOf(module { single<LocationFlowSource> { at(Location(13.4834, 144.7960)) } }), allowOverride = true)
        // Animations off, as on a test device: the progress animation shows its last frame instead of asking for frames without end.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // book's two arguments are resolved by type from the plugin Koin, first the
        // RoamingRepository and then the BookingSessionState.
        val srl = book(koin.get(), koin.get())

        // Checks that the plugin's call intent targets MainActivity, the same class launched
        // below.
        assertEquals(MainActivity::class.java.name, plugin.getCreateCallActivityIntent()!!.component!!.className)
        // What onActiveCall(srl) starts (the plugin table, and so the plugin's context, outlives each test's app in this JVM).
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(context, bookingSrl = srl)).setup()
        val main = controller.get()
        try {
            // With a booking srl in its intent the main screen puts BookingFragment in the content
            // container; waitFor keeps running main-looper work until it appears or 20 seconds
            // pass.
            waitFor { main.supportFragmentManager.findFragmentById(android.R.id.content) is BookingFragment }
            // The booking as the server keeps it: still requested (its title), so it can be cancelled.
            val cancel = context.getString(R.string.galnemex_booking_cancel)
            // The labels show only once the booking has loaded, so the test waits for the cancel
            // label rather than reading the tree once.
            waitFor { ComposeTree.texts(main).flatten().contains(cancel) }
            val texts = ComposeTree.texts(main).flatten()
            assertTrue(texts.toString(), context.getString(R.string.galnemex_booking_title) in texts)

            // ComposeTree.click picks the node by its text, the same cancel string awaited above.
            ComposeTree.click(main, cancel)
            waitFor { main.supportFragmentManager.findFragmentById(android.R.id.content) is BookingCancellationFragment }
        } finally {
            // Tearing the activity down and idling the looper runs its pending main-thread work
            // before the next test, which shares this JVM's plugin table.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The driver arriving at the pick-up: the main screen routes to the operation screen, whose sheet shows the driver's car. */
    @Test
    fun pluginOpensTheRideWhileTheDriverArrives() {
        AccountHost.logIn("gtrip-rider")
        val context = KoinManager.getKoin().get<android.content.Context>()
        val koin = KoinHolder.koinInstance.koin
        koin.loadModules(listOf(module { single<LocationFlowSource> { at(Location(13.4834, 144.7960)) } }), allowOverride = true)
        val srl = book(koin.get(), koin.get())
        // Each drive call moves the ride one step; the second is asserted to answer "Arriving",
        // the state this test needs before the screen opens.
        GlobalRoutes.drive(srl)
        assertEquals("Arriving", GlobalRoutes.drive(srl))

        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(context, bookingSrl = srl)).setup()
        val main = controller.get()
        try {
            // The plate is "GU-" plus the srl's last three digits, e.g. srl 12345 gives "GU-345";
            // it is searched for among the classic TextViews under the decor view, not in Compose.
            waitFor { texts(main.window.decorView).contains("GU-${srl % 1000}") }
            assertTrue(main.supportFragmentManager.findFragmentById(android.R.id.content) is OperationFragment)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Destination search with a recommended place: the recommendations carry their section title. */
    @Test
    fun destinationSearchTitlesItsRecommendations() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the activity is created with a MaterialComponents
        // theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        try {
            val place = StyledLocation("Tumon Bay", "Tumon Bay", 13.5150, 144.8030, "Tumon", "p2")
            // SearchScreen is composed on its own, without the booking flow, and all callbacks are
            // no-ops.
            activity.setContentView(ComposeView(activity).apply {
                setContent {
                    SearchScreen(
                        searchText = null, searchTarget = SearchTarget.Destination,
                        pickUpText = mutableStateOf<CharSequence>(""), dropOffText = mutableStateOf<CharSequence>(""),
                        historyList = emptyList(), recommendationList = listOf(place), searchResultList = null,
                        onPlaceHistoryEditClick = {}, onHistoryLocationClick = {}, onHistoryLocationButtonClick = { _, _ -> },
                        onRecommendationClick = { _, _ -> }, onRecommendationButtonClick = { _, _ -> },
                        onSearchResultClick = {}, onSearchResultButtonClick = {},
                    )
                }
            })
            val texts = ComposeTree.texts(activity).flatten()
            assertTrue(texts.toString(), "Tumon" in texts)
            // The section title is read from resources through the same activity, so the test
            // follows its locale.
            assertTrue(texts.toString(), activity.getString(R.string.galnemex_search_recommendation_location_title) in texts)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Depth-first walk: a TextView, or any subclass such as a Button, gives its text; a ViewGroup
     * gives its children's texts in child order; any other view gives none.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A transfer from the airport for two, booked the way the map screen books it. */
    private fun book(repository: RoamingRepository, session: BookingSessionState): Long = runBlocking {
        // Setup runs before the estimate and booking calls, which take the same session and
        // repository; its location source is the airport position passed directly.
        RoamingSetup(session, repository, at(Location(13.4834, 144.7960))).invoke(null)
        val pickUp = Location2("Guam Airport", 13.4834, 144.7960, "Tamuning", "p1", zoneType = ZoneType.AIRPORT)
        val dropOff = Location2("Tumon Bay", 13.5150, 144.8030, "Tumon", "p2")
        // Boarding is three days from now, so the time lies in the future whenever the test runs.
        val trip = BoardingInfo(pickUp = pickUp, dropOff = dropOff, boardingDateTime = ZonedDateTime.now().plusDays(3), adultCount = 2)
        // The first estimate for region "GU" is booked; first() throws on an empty list.
        val estimate = GetRoamingEstimates(repository, session).invoke(trip, "GU").first()
        // The use case's third dependency is resolved by type from the host container; the
        // result's srl is the booking id the tests hand to the main screen.
        CreateRoamingBooking(repository, session, KoinManager.getKoin().get()).invoke(
            RequestBookingVo(
                trip,
                estimateSrl = estimate.srl,
                paymentMethod = PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
                    id = "card-1", name = "Card", valid = true, displayMethodNameMessage = "Card",
                    displayImageUrl = "", imgUrl = null, bgColor = null, corpDisplayName = "Card", cardCorpName = "Card",
                ),
                tPointApplied = false,
                couponId = null,
                contact = Contact.Myself,
            )
        ).srl
    }

    /**
     * Polls for up to 20 seconds of wall-clock time. Each round advances the main looper 50 ms and
     * runs the tasks that fall due, then checks the condition, then sleeps 10 ms so background
     * threads can progress. On time-out it throws an AssertionError that fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * A fixed location source: each stream emits only here, once. Location is reported available
     * and not mocked, and resolving availability completes at once.
     */
    private fun at(here: Location) = object : LocationFlowSource {
        override val lastLocation: Maybe<Location?> = Maybe.just(here)
        override val location: Single<Location?> = Single.just(here)
        override val locationUpdates: Flowable<Location?> = Flowable.just(here)
        override fun isAvailable(): Single<Boolean?> = Single.just(true)
        override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
        override fun resolveAvailability(): Completable = Completable.complete()
    }
}
