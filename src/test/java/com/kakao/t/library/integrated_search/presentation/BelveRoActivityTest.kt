/*
 * Exercises the integrated search screen and the parts it renders. The first test logs a member in
 * and binds a fixed device location. It launches the screen, picks origin and destination through
 * pick, waits for the product cards and clicks the navigation card. The Compose helpers find the
 * ViewRootForTest under the window's decor view and walk its semantics tree to read and click
 * content. The other tests check the route time formatter, the grouping of short-trip products
 * into board items, and an EV charging card's expanded details shown in a bare ComponentActivity.
 */
package com.kakao.t.library.integrated_search.presentation

import analytics.tiara.LocalAnalyticsAdapter
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.fare.getSpendTimeStrFromSec
import app.home.items.ExpandableSearchItems
import app.home.items.FoldableItemList
import app.home.items.SearchBoardItem
import app.home.items.toSearchBoardItems
import app.koin.KoinManager
import app.koin4.HomeKoin
import com.kakao.t.Application
import app.location5.LocationFlowSource
import app.ride.BelveRoResult
import app.ride.CommuteMode
import app.ride.ElectricChargerAvailable
import app.ride.ElectricChargerStats
import app.ride.RideProduct
import app.search.card.EVChargingCard
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import unnamed.RenbezaTheme

/**
 * Integrated search: opened as Home opens it, the origin and the destination are typed and picked
 * from the places suggested, the trip's products of several services are listed, and the navigation
 * card opens the navigation app (its store page, as the app is not installed).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BelveRoActivityTest {

    @Test
    fun typedRouteListsProductsOfSeveralServicesAndPickedOneOpens() {
        // A member logged in as the login screen leaves them: the search is made for them.
        val context = AccountHost.logIn("integrated-member")
        // The device stands near Pangyo Station.
        val here = Location(37.3948, 127.1112)
        // The fake answers every query with the same point and reports location available and not
        // mocked, so the search starts from here without real permission or GPS.
        val device = module {
            single<LocationFlowSource> {
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(here)
                    override val location: Single<Location?> = Single.just(here)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(here)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        }
        // The same module goes into both the app container and the Home container, so a lookup of
        // LocationFlowSource in either returns the fake.
        KoinManager.loadModules(listOf(device))
        HomeKoin.startHomeKoin(listOf(device))
        ScreenHost.themed(context, BelveRoActivity::class.java)
        ActivityScenario.launch<BelveRoActivity>(BelveRoActivity.getIntent(context)).use { scenario ->
            lateinit var activity: BelveRoActivity
            // onActivity hands out the instance once; the later steps use it directly from the
            // test.
            scenario.onActivity { activity = it }
            pick(activity, R.id.origin, "Pangyo Station")
            pick(activity, R.id.destination, "Seoul Station")

            // The navigation card is waited for as the sign that the product list has been drawn.
            // The service names after it are matched as text prefixes, so "Taxi." needs the period
            // while "Taxi Black" does not.
            waitUntil { texts(activity).any { it.startsWith("Navigation.") } }
            val shown = texts(activity)
            listOf("Taxi.", "Taxi Black", "Designated driver.", "Navigation.").forEach { service ->
                assertTrue("$service in $shown", shown.any { it.startsWith(service) })
            }

            // Triggers the card's OnClick action directly through its semantics node rather than
            // through a touch.
            click(activity) { it.startsWith("Navigation.") }
            var started: Intent? = null
            // The lambda stores each poll's result, so started keeps the first intent the activity
            // starts.
            waitUntil { started = shadowOf(activity).nextStartedActivity; started != null }
            assertEquals(Intent.ACTION_VIEW, started!!.action)
            // The view intent is checked only by the end of its URI, the store details page for
            // the navigation app's package id.
            assertTrue(started!!.dataString!!, started!!.dataString!!.endsWith("details?id=com.locnall.KimGiSa"))
        }
        // Idling once more after the scenario closes lets the work queued by its teardown run
        // inside this test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun routeTimeJustUnderWholeHoursReadsWholeHours() {
        // The product cards read a route's time through this formatter, in the app of the member.
        val context = AccountHost.logIn("integrated-member")
        // Minutes round up: 59 min 59 s reads as the hour it rounds to, not "60 min" (a whole hour
        // keeps the space the minutes would follow).
        assertEquals("1 h", context.getSpendTimeStrFromSec(3599).trim())
        // 3599 s is 59 min 59 s, rounded up to 60 min, which reads "1 h". 7199 s is 1 h 59 min 59
        // s, rounded up to 120 min, which reads "2 h". trim drops the space kept after whole
        // hours.
        assertEquals("2 h", context.getSpendTimeStrFromSec(7199).trim())
    }

    /** Types [query] into the [box] of the search screen and picks the suggested place of that name. */
    private fun pick(activity: Activity, box: Int, query: String) {
        // Filled inside waitUntil's condition, so the list clicked is the one the row was found
        // in.
        lateinit var list: RecyclerView
        waitUntil { activity.findViewById<View>(box) != null }
        // Clicking the box opens its input. Text set on the et_input inside it then asks for
        // suggestions.
        activity.findViewById<View>(box)!!.performClick()
        activity.findViewById<View>(box)!!.findViewById<EditText>(R.id.et_input)!!.setText(query)
        // The condition both captures the suggestion list and requires a row whose name matches
        // the query.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rv_list)?.also { list = it }?.let { row(it, query) } != null }
        row(list, query)!!.performClick()
    }

    /** The laid-out suggestion row whose place name reads [text]. */
    private fun row(list: RecyclerView, text: String): View? {
        // A RecyclerView only creates child views when laid out. Measuring with unspecified specs
        // and laying out at 1080 by 1920 makes rows for the current data before they are searched.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == text }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Depth-first search for the first view that is a ViewRootForTest, the host of the Compose
        // content. It is null when the view tree has none.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Empty when no Compose content is attached yet, so waitUntil can keep polling instead of
        // failing.
        return root(activity.window.decorView)?.let { all(it.semanticsOwner.rootSemanticsNode) }.orEmpty()
    }

    /**
     * Both the text and the content description count, so a node labelled only by its description
     * can still be matched.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.texts() }

    private fun click(activity: Activity, text: (String) -> Boolean) {
        // Picks the first node whose texts match and which carries an OnClick action, and invokes
        // that action. first throws when no node matches.
        nodes(activity).first { node -> node.texts().any(text) && SemanticsActions.OnClick in node.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Runs the main looper until [condition] holds, for at most 20 s of real time. */
    private fun waitUntil(condition: () -> Boolean) {
        // Bounded by wall-clock time rather than a round count. Each round advances the main
        // looper by 50 ms and sleeps 10 ms. At the deadline it returns quietly and leaves the next
        // assertion to fail.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun shortTripGroupsStandWhereTheirKindFirstAppears() {
        // A taxi, a designated driver, then one more of each: the taxi group comes first, the driver group next.
        fun taxi() = RideProduct.Taxi2("NORMAL", 10000, 0, true, null, null, RideProduct.CardType.ONDEMAND_NORMAL, "", null, "", "Taxi", 0, CommuteMode.DRIVER, 10)
        // Minimal products: only the kind, the order and the price differ, and every other field
        // is blank, null or zero.
        fun driver() = RideProduct.Driver2(20000, "DRIVER", null, null, RideProduct.CardType.ONDEMAND_NORMAL, "", null, "", "Designated driver", 0, CommuteMode.DRIVER, 10)
        // Four short-distance products in the order taxi, driver, taxi, driver are expected to
        // become three items: a FoldableItemList, then an ExpandableSearchItems, then a BizBoard
        // at the end.
        val items = BelveRoResult(
            resultDistanceType = BelveRoResult.ResultDistanceType.SHORT_DISTANCE,
            productResultList = listOf(taxi(), driver(), taxi(), driver()),
        ).toSearchBoardItems()
        assertEquals(listOf(FoldableItemList::class, ExpandableSearchItems::class, SearchBoardItem.BizBoard::class), items.map { it::class })
    }

    @Test
    fun expandedChargingCardListsItsAdditionalInfo() {
        // A charging station as the search lists it, with a line of additional info under its details.
        val station = RideProduct.EVCharging(
            stationLat = 37.3948, stationLng = 127.1112, stationId = "ev-1", stationName = "Pangyo Station car park",
            staticMapUrl = "", couponText = null,
            chargerAvailable = ElectricChargerAvailable(ElectricChargerStats(2, 4), ElectricChargerStats(1, 2), ElectricChargerStats(null, 0), ElectricChargerStats(null, 0)),
            topBanner = null, additionalCardInfo = listOf(RideProduct.AdditionalCardInfo("Free parking while charging")),
            cardType = RideProduct.CardType.ONDEMAND_NORMAL, fareDesc = "", cardDesc = null, productImage = "",
            displayName = "EV charging", priority = 0, driverType = CommuteMode.DRIVER, time = 10,
        )
        // An analytics adapter that ignores every call. It is provided through
        // LocalAnalyticsAdapter so the card has one to log to.
        val analytics = object : AnalyticsAdapter {
            override fun flushLog() {}
            override fun log(event: AnalyticsEvent, filter: List<String>) {}
            override fun pauseScreen(screenName: String?, type: ScreenType, usage: Usage?) {}
            override fun resumeScreen(
                screenName: String?, type: ScreenType, customProperties: Map<String, String>,
                pageMeta: Map<String, String>, experimentInform: ExperimentInform?, sectionName: String?,
            ) {}
        }
        // setup takes the activity to resumed, so the ComposeView set afterwards composes straight
        // away.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        try {
            activity.setContentView(ComposeView(activity).apply {
                setContent {
                    RenbezaTheme {
                        CompositionLocalProvider(LocalAnalyticsAdapter provides analytics) {
                            // The card is shown alone, with no user group and a click handler that
                            // does nothing, so only its own "more" toggle changes what is shown.
                            EVChargingCard(evCharging = station, userGroup = null, onCardClick = {})
                        }
                    }
                }
            })
            // The card's "more" opens its details: the map, the additional info and the chargers free.
            ComposeTree.click(activity, activity.getString(R.string.integrated_search_result_card_more))
            // The additional info appears only after the details open, so the test waits for it
            // before reading the texts.
            waitUntil { "Free parking while charging" in ComposeTree.texts(activity).flatten() }
            val shown = ComposeTree.texts(activity).flatten()
            assertTrue(shown.toString(), "Free parking while charging" in shown)
        } finally {
            // Runs in finally so the composition is disposed even when an assertion fails; the
            // idle then runs the work that disposal queues.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
