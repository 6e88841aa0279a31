/*
 * Runs the rental after-booking screens end to end under Robolectric against the StubServer
 * routes. Each test calls start, adds a car and a booking, then follows the booking's deep link to
 * the screen it dispatches to and works through its dialogs or Compose texts. open builds every
 * activity and records its controller in opened, and close, run in each test's finally, tears them
 * all down. waitFor is how the tests wait for anything: it runs the main looper in 100 ms steps
 * until its block returns non-null or 20 seconds pass.
 */
package com.kakao.rentcar.rental

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.dialog.OptionDialog
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import app.links.DeepLink
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.presentation.feedback.FeedbackActivity
import com.kakao.rentcar.rental.presentation.postbooking.PostBookingActivity
import com.kakao.rentcar.rental.presentation.postbooking.returned.ReturnedActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.R
import feedback.ui.FeedbackArgs
import home.HomeArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import postbooking.returned.ReturnedArgs
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * From the booking's link (as a push or the booking list opens it): a booking before its
 * pickup opens its page, where it is cancelled for a reason at the fee the stand-in charges that close to
 * pickup; a booking past its drop-off time opens the returned summary, whose guide leads to the feedback.
 */
@RunWith(RobolectricTestRunner::class)
class RentalPostBookingTest {
    /**
     * Application context, used for intents, string lookups and ScreenHost setup.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every controller open has built, including the link dispatcher, in the order they were
     * opened, so close can tear them all down.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Test
    fun bookingBeforePickupIsCancelledForItsFeeAndHomeOpens() {
        // Must come before the car and booking are added, as in every test here.
        start()
        // Picked up in five hours, so past the free day: a tenth of the 24 hours' 24,000 won. (A car for 26 and
        // over, which the other tests' 21-year-old is not offered.)
        val pickup = ZonedDateTime.now().plusHours(5).truncatedTo(ChronoUnit.HOURS)
        val car = RentcarRoutes.addRentalCar("404", "Ray", "Kia", "A", "SEDAN_SMALL", 1_000, 26)
        // The returned id is what the deep link carries and what the stored booking is looked up
        // by afterwards.
        val id = RentcarRoutes.placeRentalBooking(car, pickup, pickup.plusDays(1), "Seoul Station", "405 Hangang-daero", 37.554648, 126.970702)
        try {
            // The dispatcher's hand-off, not a directly built intent, so the check covers the
            // link's routing to the pre-pickup page.
            val page = open(dispatched(id)) as AppCompatActivity
            assertEquals(PostBookingActivity::class.java, page.javaClass)
            // The details fragment may not be attached on the first pass, so its view is polled
            // until it exists.
            val details = waitFor { page.supportFragmentManager.findFragmentById(R.id.fragment_container_view)?.view }
            assertEquals("Ray", details.findViewById<TextView>(R.id.text_car_name)!!.text.toString())

            // The reason first: Next takes taps once one is chosen.
            details.findViewById<View>(R.id.button_cancel)!!.performClick()
            // Only a showing OptionDialog that holds the reason list counts, so an earlier or
            // closed dialog is not picked up.
            val reasons = waitFor { latestDialog()?.takeIf { it.findViewById<ViewGroup>(R.id.layout_cancel_reason_list) != null } }
            val list = reasons.findViewById<ViewGroup>(R.id.layout_cancel_reason_list)!!
            // Three reasons are offered, and the first one chosen below is stored as
            // CHANGE_OF_PLANS.
            assertEquals(3, list.childCount)
            assertEquals(false, reasons.positiveButton.isEnabled)
            // Checking a reason is what enables the positive button, which is polled until it
            // turns on.
            list.getChildAt(0).findViewById<View>(R.id.layout_default_check_body)!!.performClick()
            waitFor { reasons.positiveButton.takeIf { it.isEnabled } }.performClick()

            // Then its fee; cancelling pays it and refunds the rest.
            val fee = waitFor { latestDialog()?.takeIf { it.findViewById<View>(R.id.text_cancel_fee) != null } }
            // A tenth of 24,000 won, as the pickup is less than five hours away after truncation.
            assertEquals("2,400 won", fee.findViewById<TextView>(R.id.text_cancel_fee)!!.text.toString())
            fee.positiveButton.performClick()
            val home = waitFor { shadowOf(page).nextStartedActivity }
            assertEquals(HomeActivity::class.java.name, home.component?.className)
            assertEquals(context.getString(R.string.rentcar_booking_cancelled), ShadowToast.getTextOfLatestToast())
            assertEquals(true, page.isFinishing)
            val stored = RentcarRoutes.rentalBookings().single { it["id"] == id }
            // The refund of 21,600 is the 24,000 total minus the 2,400 fee.
            assertEquals(listOf<Any?>("CHANGE_OF_PLANS", 2_400L, 21_600L), listOf(stored["cancel_reason_type"], stored["cancel_fee"], stored["refund"]))
        } finally {
            close()
        }
    }

    @Test
    fun bookingPastDropOffShowsTheReturnedSummaryAndLeadsToFeedback() {
        start()
        // Two days back, so the one-day rental ended about a day ago and the link leads to the
        // returned summary.
        val pickup = ZonedDateTime.now().minusDays(2).truncatedTo(ChronoUnit.HOURS)
        val dropOff = pickup.plusDays(1)
        val car = RentcarRoutes.addRentalCar("505", "Casper", "Hyundai", "A", "SEDAN_SMALL", 1_000, 26)
        val id = RentcarRoutes.placeRentalBooking(car, pickup, dropOff, "Jeju Airport", "2 Gonghang-ro, Jeju", 33.5066, 126.4929)
        try {
            val returned = open(dispatched(id))
            assertEquals(ReturnedActivity::class.java, returned.javaClass)
            // The summary: the rental's times and where the car was returned, and its rating once returned.
            val at = DateTimeFormatter.ofPattern("yy.MM.dd(E) HH:mm")
            // The summary prints times in Korea's zone, so both instants are converted there
            // before formatting. The weekday in the pattern follows the default locale.
            val kst = ZoneId.of("Asia/Seoul")
            // The summary shows once the member's debts are checked and the booking's record is in.
            val texts = waitFor({ "${shadowOf(returned).nextStartedActivity}" }) {
                // Reading the Compose tree can throw before the content is set, so a failure
                // counts as not ready yet and polling goes on. The message, built only on timeout,
                // names the activity the summary started instead, if any.
                runCatching { ComposeTree.texts(returned).flatten() }.getOrNull()?.takeIf { "Jeju Airport" in it }
            }
            assert(pickup.withZoneSameInstant(kst).format(at) in texts && dropOff.withZoneSameInstant(kst).format(at) in texts) { texts }
            assert(context.getString(R.string.rentcar_how_was_your_ride) in texts) { texts }

            // The guide's feedback entry opens the feedback screen for this booking.
            ComposeTree.click(returned, context.getString(R.string.rentcar_completed_guidelines))
            val guide = waitFor { latestDialog()?.takeIf { it.findViewById<View>(R.id.text_feedback) != null } }
            guide.findViewById<View>(R.id.text_feedback)!!.performClick()
            val feedback = waitFor { shadowOf(returned).nextStartedActivity?.takeIf { it.component?.className == FeedbackActivity::class.java.name } }
            // The bundle's class loader must be set before the parcelable args can be read back.
            val args = feedback.extras!!.apply { classLoader = FeedbackArgs::class.java.classLoader }.get("mavericks:arg") as FeedbackArgs
            assertEquals(id, args.bookingId)
        } finally {
            close()
        }
    }

    @Test
    fun returnedSummaryConfirmGoesHomeWithTheReferrerScheme() {
        start()
        val pickup = ZonedDateTime.now().minusDays(2).truncatedTo(ChronoUnit.HOURS)
        val car = RentcarRoutes.addRentalCar("606", "Morning", "Kia", "A", "SEDAN_SMALL", 1_000, 26)
        val id = RentcarRoutes.placeRentalBooking(car, pickup, pickup.plusDays(1), "Jeju Airport", "2 Gonghang-ro, Jeju", 33.5066, 126.4929)
        try {
            // The returned screen as another app opens it, with that app's scheme to go back to.
            val args = dispatched(id).extras!!.apply { classLoader = ReturnedArgs::class.java.classLoader }.get("mavericks:arg") as ReturnedArgs
            // The same booking and hcode as the dispatched intent, rebuilt with a referrer scheme
            // so the confirm path has one to pass on.
            val returned = open(ReturnedActivity.getIntent(context, args.booking, args.hcode, "kakaomap://"))
            waitFor { runCatching { ComposeTree.texts(returned).flatten() }.getOrNull()?.takeIf { "Jeju Airport" in it } }
            // Confirming on the summary is what starts home, carrying the referrer scheme in its
            // args.
            ComposeTree.click(returned, context.getString(R.string.popup_ok))
            val home = waitFor { shadowOf(returned).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name } }
            val homeArgs = home.extras!!.apply { classLoader = HomeArgs::class.java.classLoader }.get("mavericks:arg") as HomeArgs
            assertEquals("kakaomap://", homeArgs.referrerAppScheme)
        } finally {
            close()
        }
    }

    /**
     * Starts the StubServer and ScreenHost, grants every permission the manifest requests, and
     * themes the two screens the tests build directly. orEmpty covers a manifest that requests
     * none.
     */
    private fun start() {
        StubServer.start()
        ScreenHost.start(context)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        ScreenHost.themed(context, PostBookingActivity::class.java)
        ScreenHost.themed(context, ReturnedActivity::class.java)
    }

    /** The booking's link, through the plugin's link handler and its screen dispatcher: the screen it hands over to. */
    private fun dispatched(bookingId: String): Intent {
        // The plugin table comes from the global Koin container that ScreenHost.start set up.
        val plugins = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable)
        // single requires the link handler to return exactly one intent for the booking link.
        val link = plugins.getValue("RENTCAR").deepLinkHandler()!!.handle(DeepLink("kakaot", "rentcar", "/booking", mapOf("bookingId" to bookingId)))!!.single()
        val dispatcher = open(link)
        // The dispatcher must finish once it has started the screen, and that started intent is
        // returned for the caller to open.
        return waitFor { shadowOf(dispatcher).nextStartedActivity }.also { assertEquals(true, dispatcher.isFinishing) }
    }

    /**
     * Null unless the latest dialog is an OptionDialog still showing, so waitFor keeps polling
     * until one appears.
     */
    private fun latestDialog(): OptionDialog? = (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing }

    /**
     * The intent must name a component, since the activity class is loaded from its class name.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity to resumed and visible before it is returned.
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
    }

    private fun close() {
        // Newest first, so a screen is destroyed before the one that opened it.
        opened.asReversed().forEach { it.pause().stop().destroy() }
        // Lets the teardown's pending main-thread work run before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls block until it returns non-null and gives back that value, and fails with a timed out
     * message after 20 seconds of wall time. shown adds detail to that message and is only called
     * then.
     */
    private fun <T : Any> waitFor(shown: () -> String = { "" }, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Each pass advances the paused main looper by 100 ms so posted work and delayed UI
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            // The deadline is checked after each attempt, so a block that succeeds on the last
            // pass still returns.
            check(System.currentTimeMillis() < deadline) { "timed out ${shown()}" }
            Thread.sleep(50)
        }
    }
}
