package com.kakao.wheel

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wheel.call.MapDestination
import app.ui.binding.BindingAdapters
import com.kakao.wheel.presentation.fragment.SearchFragment
import app.activecall.impl.PointableProvider
import app.api5.ApiProvider
import app.api6.LocationPicker
import app.di3.mainRxScheduler
import app.location5.LocationFlowSource
import app.resources8.StringIds
import app.wheel.call.CallCreateViewModel
import app.wheel.call.CallViewModel3
import app.koin.KoinManager
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.CallCancelActivity
import com.kakao.wheel.presentation.activity.PostDispatchActivity
import com.kakao.wheel.presentation.activity.RatingDriverActivity
import com.kakao.wheel.presentation.activity.CanceledByDriverActivity
import com.kakao.wheel.presentation.activity.NoShowActivity
import com.kakao.wheel.presentation.activity.TerminatedByAdminActivity
import app.wheel.call.CallRetryViewModel
import app.wheel.call.CallEstimateViewModel
import app.wheel.call.RetryViewModel
import com.kakao.wheel.presentation.activity.DispatchingFailActivity
import com.kakao.wheel.presentation.activity.RetryCallActivity
import com.kakao.wheel.presentation.activity.ReserveCancelActivity
import com.kakao.wheel.presentation.activity.ReserveDetailActivity
import com.kakao.wheel.presentation.activity.ReserveInfoActivity
import com.kakao.wheel.presentation.activity.DeepLinkHandleActivity
import app.links.DeepLink
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import java.time.ZonedDateTime
import com.kakao.wheel.presentation.fragment.ReserveInfoDialogFragment
import com.kakao.wheel.presentation.fragment.ReserveDatePickerFragment
import com.kakao.wheel.presentation.fragment.DrivingFragment
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.presentation.fragment.PostDispatchFragment
import com.kakao.wheel.presentation.fragment.DispatchingFragment
import app.wheel.call.DispatchingViewModel
import com.kakao.wheel.presentation.activity.WheelHomeActivity
import com.kakao.wheel.presentation.fragment.NewWheelCallFragment
import com.kakao.wheel.vertical.plugin.WheelPlugin
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowNetworkCapabilities
import wheel.call.cache.CallPrefs
import stubserver.StubServer
import stubserver.WheelRoutes
import java.time.Duration
import java.util.Date

/**
 * The plugin's entry opens the home, whose call panel takes the device's position as the
 * origin; a destination picked on the map comes back to the panel, the stand-in's estimate of the
 * route arrives as the fare, and the call button, confirmed, places the call and opens the
 * dispatching screen, whose panel shows the placed call; a place looked up in the home's search panel
 * becomes the destination. A driver accepts the call on
 * the stand-in; the dispatching screen learns it and shows the driver on the way. The call is
 * cancelled from the driver's page, or by the driver and made again, or by the driver as a no-show, with its fee,
 * or ended by the service desk; one no driver takes is made again. The drive starts and
 * ends, and the driver is rated. A reservation is placed and cancelled; a driver takes one, sets off and
 * its info is shown; one a driver took is cancelled, free ahead of the hour before its time, with the fee within it. The use history's rating link opens a finished drive's rating.
 */
@RunWith(RobolectricTestRunner::class)
class WheelCallTest {

    private lateinit var plugin: WheelPlugin

    @Test
    fun panelEstimatesTheRouteAndPlacesTheCall() = withPlacedCall { destination, post ->
        // The call the stand-in placed is dispatching: its screen shows it on the dispatching panel.
        val screen = post.get()
        waitFor(screen, "the dispatching panel") { (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? DispatchingFragment)?.view }
        val state = screen.getViewModel<DispatchingViewModel>().viewState
        waitFor<DispatchingViewModel.ViewState>(screen, "the call on the panel", { "${state.value}" }) { state.value.takeIf { it.destination == destination } }
    }

    @Test
    fun driverAcceptsAndThePanelShowsHimOnTheWay() = withDriverOnTheWay { _, _ -> }

    /**
     * The driver's page's own cancel opens the cancel screen; a reason picked from the stand-in's list
     * and the cancel button cancel the call on the stand-in, and the driver's page, told so, goes back to the
     * designated-driver home.
     */
    @Test
    fun cancelFromTheDriversPageEndsTheCall() = withDriverOnTheWay { post, id ->
        val screen = post.get()
        val panel = (screen.supportFragmentManager.findFragmentByTag("fragment_key") as PostDispatchFragment).requireView()
        panel.findViewById<View>(R.id.menu_cancel_call)!!.performClick()
        val asked = waitFor(screen, "the cancel screen") {
            generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == CallCancelActivity::class.java.name }
        }

        val controller = Robolectric.buildActivity(CallCancelActivity::class.java, asked.intent).setup()
        try {
            val cancel = controller.get()
            click(cancel, cancel.getString(StringIds.wheel_call_cancel_select_reason))
            val reason = waitFor(cancel, "the reasons") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { findByText(it.window!!.decorView, "Change of plan") } }
            generateSequence(reason) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            click(cancel, cancel.getString(StringIds.wheel_call_cancel_do_cancel))
            waitFor(cancel, "the cancel screen's result", { "call ${WheelRoutes.call(id)["status"]}" }) { cancel.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK, shadowOf(cancel).resultCode)
            assertEquals("canceled_after_dispatch_by_user", WheelRoutes.call(id)["status"])
            assertEquals("CHANGE_OF_PLAN", WheelRoutes.call(id)["canceled_reason"])
        } finally {
            controller.pause().stop().destroy()
        }

        // The cancel screen's result reaches the driver's page, which leaves for the designated-driver home.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null)
        waitFor(screen, "the designated-driver home") {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == WheelHomeActivity::class.java.name }
        }
        assertTrue(screen.isFinishing)
        assertFalse(CallPrefs.isActiveCall(id))
    }

    /**
     * The driver arrives, starts and ends the drive on the stand-in, whose pushes reach the app
     * through the plugin's push handler: the driver's page turns into the driving screen, and at the end the
     * rating screen opens; four stars sent, the stand-in keeps the rating and the screen closes.
     */
    @Test
    fun driveEndsAndTheDriverIsRated() = withDriverOnTheWay { post, id ->
        val screen = post.get()
        sendPush { WheelRoutes.push(id) }
        sendPush { WheelRoutes.push(id) }
        val driving = waitFor(screen, "the driving screen", { "fragments ${screen.supportFragmentManager.fragments}" }) {
            (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? DrivingFragment)?.view
        }
        assertEquals(screen.getString(R.string.wheel_driving), driving.findViewById<TextView>(R.id.title)!!.text.toString())

        sendPush { WheelRoutes.push(id) }
        val rate = waitFor(screen, "the rating screen") {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == RatingDriverActivity::class.java.name }
        }
        // The device is online (the rating is sent only then).
        val manager = screen.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)

        val controller = Robolectric.buildActivity(RatingDriverActivity::class.java, rate).setup()
        try {
            val rating = controller.get()
            // The screen takes its words from the stand-in, the button's among them.
            waitFor(rating, "the rating screen's words", { "${texts(rating)}" }) { "Send rating".takeIf { it in texts(rating) } }
            clickNode(rating, "four stars") { SemanticsProperties.ContentDescription in it.config && "4" in it.config[SemanticsProperties.ContentDescription] }
            click(rating, "Send rating")
            val kept = waitFor(rating, "the rating kept", { "finishing ${rating.isFinishing}" }) { WheelRoutes.call(id)["driver_rating"] as? Map<*, *> }
            assertEquals(4, kept["score"])
            waitFor(rating, "the rating screen closing") { rating.isFinishing.takeIf { it } }
            assertFalse(CallPrefs.isActiveCall(id))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * The driver gives up the accepted call on the stand-in; its push takes the driver's page to the
     * cancelled-by-driver screen, whose retry button asks the stand-in again at the recommended fare: the new
     * call, on the same root, is dispatching, becomes the active call, and its screen opens.
     */
    @Test
    fun driverCancelsAndTheCallIsRetried() = withDriverOnTheWay { post, id ->
        val screen = post.get()
        sendPush { WheelRoutes.driverCancels(id) }
        val canceled = waitFor(screen, "the cancelled-by-driver screen") {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == CanceledByDriverActivity::class.java.name }
        }
        retriesAtTheRecommendedFare<CanceledByDriverActivity, CallRetryViewModel>(canceled, id)
    }

    /**
     * From the host: a call the driver gave up and that was made again lives on under its root's id. With the
     * stored active calls cleared (as the user's data is at a logout), the host opens the plugin on the root's id:
     * the plugin reads the root's newest call on the stand-in, takes it as the active call and opens its dispatching
     * screen (not the designated-driver home).
     */
    @Test
    fun hostOpensTheRetriedCallByItsRoot() = withDriverOnTheWay { post, id ->
        val screen = post.get()
        sendPush { WheelRoutes.driverCancels(id) }
        val canceled = waitFor(screen, "the cancelled-by-driver screen") {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == CanceledByDriverActivity::class.java.name }
        }
        retriesAtTheRecommendedFare<CanceledByDriverActivity, CallRetryViewModel>(canceled, id) { retry, call ->
            plugin.onClearUserData()
            plugin.onActiveCall(id, null)
            // Opened from the application's context (a new task), unlike the call screens' own pages.
            val opened = waitFor(retry, "the new call's screen from the root", { "active ${CallPrefs.activeCallIdList}" }) {
                generateSequence { shadowOf(retry).nextStartedActivity }.firstOrNull {
                    it.component?.className == PostDispatchActivity::class.java.name && it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0
                }
            }
            assertEquals(call.id, opened.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)!!.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)!!.id)
            assertTrue(CallPrefs.isActiveCall(call.id))
        }
    }

    /**
     * No driver takes the call on the stand-in; its push takes the dispatching screen to the dispatch-failed
     * screen, whose retry button asks the stand-in again at the recommended fare, as the cancelled-by-driver one does.
     */
    @Test
    fun noDriverTakesTheCallAndItIsRetried() = withPlacedCall { _, post ->
        val screen = post.get()
        waitFor(screen, "the dispatching panel") { (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? DispatchingFragment)?.view }
        val id = screen.currentCall!!.id
        sendPush { WheelRoutes.failDispatch(id) }
        val failed = waitFor(screen, "the dispatch-failed screen", { "call ${WheelRoutes.call(id)["status"]}" }) {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == DispatchingFailActivity::class.java.name }
        }
        retriesAtTheRecommendedFare<DispatchingFailActivity, CallEstimateViewModel>(failed, id)
    }

    /**
     * The retry screen [T] of call [id] (started by [intent]) asks the stand-in again at the recommended fare, which
     * comes from the stand-in's estimate of the call's route: the new call, on the same root, is dispatching,
     * becomes the active call, and its screen opens; [then] gets the retry screen and the new call, still open.
     */
    private inline fun <reified T : RetryCallActivity, reified M : RetryViewModel> retriesAtTheRecommendedFare(intent: Intent, id: String, then: (T, WheelCall) -> Unit = { _, _ -> }) {
        val controller = Robolectric.buildActivity(T::class.java, intent).setup()
        try {
            val retry = controller.get()
            val state = retry.getViewModel<M>().viewState
            val fare = waitFor(retry, "the retry fare", { "${state.value}" }) { state.value.retryFareText.takeIf { it.isNotEmpty() && !state.value.showLoadingEstimatedRoute } }
            clickNode(retry, "the retry at the recommended fare") { fare in texts(it) }
            // The screens of the call given up may still open its own pages: the new call's screen is the one sent on.
            val next = waitFor(retry, "the new call's screen", { "call ${WheelRoutes.call(id)["status"]}" }) {
                generateSequence { shadowOf(retry).nextStartedActivity }.firstOrNull {
                    it.component?.className == PostDispatchActivity::class.java.name &&
                        it.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)?.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)?.id != id
                }
            }
            val call = next.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)!!.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)!!
            assertEquals(WheelCall.Status.DISPATCHING, call.status)
            assertEquals(id, call.rootCallId)
            assertEquals(1, WheelRoutes.call(call.id)["retry_count"])
            assertFalse(CallPrefs.isActiveCall(id))
            assertTrue(CallPrefs.isActiveCall(call.id))
            then(retry, call)
            stop(call.id)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * The driver, arrived, waits and gives the call up as a no-show on the stand-in; its push takes the
     * driver's page to the no-show screen (not the plain cancelled-by-driver one), which shows the stand-in's
     * no-show fee; its confirm leaves for the designated-driver home with the call no longer active.
     */
    @Test
    fun driverReportsANoShowAndTheFeeIsShown() = withDriverOnTheWay { post, id ->
        val screen = post.get()
        assertEquals("driver_arrived", WheelRoutes.drive(id))
        sendPush { WheelRoutes.driverReportsNoShow(id) }
        val noShow = waitFor(screen, "the no-show screen", { "call ${WheelRoutes.call(id)}" }) {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull {
                it.component?.className == NoShowActivity::class.java.name || it.component?.className == CanceledByDriverActivity::class.java.name
            }
        }
        assertEquals(NoShowActivity::class.java.name, noShow.component?.className)
        val controller = Robolectric.buildActivity(NoShowActivity::class.java, noShow).setup()
        try {
            val page = controller.get()
            val fee = (WheelRoutes.call(id)["cancel_penalty"] as Map<*, *>)["noshow_fare"]
            assertEquals(20000, fee)
            waitFor(page, "the no-show fee", { "${texts(page)}" }) { texts(page).firstOrNull { "20,000" in it } }
            click(page, page.getString(StringIds.base_confirm))
            waitFor(page, "the designated-driver home") {
                generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className == WheelHomeActivity::class.java.name }
            }
            assertFalse(CallPrefs.isActiveCall(id))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * The service desk ends the dispatched call on the stand-in; its push takes the driver's page to the
     * terminated-by-admin screen, whose home button leaves for the designated-driver home with the call no longer active.
     */
    @Test
    fun adminEndsTheCallAndTheUserGoesHome() = withDriverOnTheWay { post, id ->
        val screen = post.get()
        sendPush { WheelRoutes.adminTerminates(id) }
        val ended = waitFor(screen, "the terminated-by-admin screen", { "call ${WheelRoutes.call(id)["status"]}" }) {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == TerminatedByAdminActivity::class.java.name }
        }
        val controller = Robolectric.buildActivity(TerminatedByAdminActivity::class.java, ended).setup()
        try {
            val page = controller.get()
            click(page, page.getString(R.string.wheel_go_home))
            waitFor(page, "the designated-driver home") {
                generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className == WheelHomeActivity::class.java.name }
            }
            assertFalse(CallPrefs.isActiveCall(id))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * A reservation is placed from the panel (its reserve button, the date picker); after its terms it
     * goes to the stand-in and its detail screen opens, looking for a driver ahead of the time. The detail screen's cancel opens the
     * reservation cancel screen, where a reason and the cancel button cancel it on the stand-in (before a
     * driver took it, so free); the detail screen then leaves for the designated-driver home.
     */
    @Test
    fun reservationIsPlacedAndCancelled() = placeCall(true) { _, next ->
        assertEquals(ReserveDetailActivity::class.java.name, next.component?.className)
        val controller = Robolectric.buildActivity(ReserveDetailActivity::class.java, next).setup()
        try {
            val detail = controller.get()
            val id = detail.currentCall!!.id
            assertEquals(listOf("RESERVATION"), WheelRoutes.call(id)["tags"])
            assertTrue(CallPrefs.isActiveCall(id))
            waitFor(detail, "the reservation looking for a driver", { "${texts(detail)}" }) { detail.getString(R.string.wheel_reserve_dispatch).takeIf { it in texts(detail) } }

            val (asked, home) = cancelReservation(detail, id, detail.getString(StringIds.wheel_reserve_apply_cancel_title))
            assertEquals("canceled_before_reserve", WheelRoutes.call(id)["status"])
            assertEquals("CHANGE_OF_PLAN", WheelRoutes.call(id)["canceled_reason"])
            // The result names the home to open (with the reservation to make again); the detail screen opens it and closes.
            assertEquals(WheelHomeActivity::class.java.name, home.component?.className)
            assertEquals(id, home.getParcelableExtra<WheelCall>(WheelHomeActivity.KEY_RESERVE_INFORM)?.id)
            shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, home)
            waitFor(detail, "the designated-driver home") {
                generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.className == WheelHomeActivity::class.java.name }
            }
            assertTrue(detail.isFinishing)
            assertFalse(CallPrefs.isActiveCall(id))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * A driver takes the placed reservation on the stand-in, and its push shows the detail screen reserved;
     * near the time he sets off for it, and the detail screen gives way to the driver's page, whose reservation
     * guide's button opens ReserveInfoActivity: the driver on his way, the reservation's places and the stand-in's
     * cancel fees. The driver's arrival keeps it open under another title; its close button closes it.
     */
    @Test
    fun reservedDriverSetsOffAndTheReservationsInfoIsShown() = placeCall(true) { destination, next ->
        val controller = Robolectric.buildActivity(ReserveDetailActivity::class.java, next).setup()
        try {
            val detail = controller.get()
            val id = detail.currentCall!!.id
            sendPush { WheelRoutes.push(id) }
            assertEquals("reserved", WheelRoutes.call(id)["status"])
            waitFor(detail, "the reservation taken", { "${texts(detail)}" }) { detail.getString(StringIds.wheel_reserve_dispatch_complete).takeIf { it in texts(detail) } }

            sendPush { WheelRoutes.push(id) }
            val waiting = waitFor(detail, "the driver's page", { "call ${WheelRoutes.call(id)["status"]}" }) {
                generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.className == PostDispatchActivity::class.java.name }
            }
            ShadowChoreographer.setPaused(true)
            val post = Robolectric.buildActivity(PostDispatchActivity::class.java, waiting).setup()
            try {
                val screen = post.get()
                val panel = waitFor(screen, "the post-dispatch panel") { (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? PostDispatchFragment)?.view }
                val messages = panel.findViewById<ViewGroup>(R.id.messages)!!
                waitFor(screen, "the reservation guide's button", { "messages ${messages.childCount}" }) { findShown(messages, R.id.reserve_info_button) }.performClick()
                val asked = waitFor(screen, "the reservation's info screen") {
                    generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == ReserveInfoActivity::class.java.name }
                }
                val infoController = Robolectric.buildActivity(ReserveInfoActivity::class.java, asked).setup()
                try {
                    val info = infoController.get()
                    waitFor(info, "the driver on his way", { "${texts(info)}" }) { texts(info).firstOrNull { info.getString(StringIds.wheel_reserve_moving_driver) in it } }
                    waitFor(info, "the reservation's places", { "${texts(info)}" }) { destination?.takeIf { it in texts(info) } }
                    // The stand-in's cancel fees come in once the screen's view model has asked for them.
                    waitFor(info, "the stand-in's cancel fees", { "${texts(info)}" }) { "Within an hour of the time".takeIf { it in texts(info) } }

                    sendPush { WheelRoutes.push(id) }
                    waitFor(info, "the driver arrived", { "${texts(info)}" }) { texts(info).firstOrNull { info.getString(StringIds.wheel_reserve_driver_arrived) in it } }
                    assertFalse(info.isFinishing)
                    clickNode(info, "the close button") { texts(it).isEmpty() }
                    waitFor(info, "the info screen closing") { info.isFinishing.takeIf { it } }
                } finally {
                    infoController.pause().stop().destroy()
                }
            } finally {
                post.pause().stop().destroy()
                ShadowChoreographer.setPaused(false)
            }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * A reservation a driver has taken, cancelled well ahead of its time (three hours ahead, picked on the
     * picker): the cancel screen tells the driver is assigned, the stand-in cancels it after the reservation
     * (free), and the home opens without the reservation to make again.
     */
    @Test
    fun reservationADriverTookIsCancelledWithoutBeingOfferedAgain() = placeCall(true, Duration.ofHours(3)) { _, next ->
        val controller = Robolectric.buildActivity(ReserveDetailActivity::class.java, next).setup()
        try {
            val detail = controller.get()
            val id = detail.currentCall!!.id
            sendPush { WheelRoutes.push(id) }
            waitFor(detail, "the reservation taken", { "${texts(detail)}" }) { detail.getString(StringIds.wheel_reserve_dispatch_complete).takeIf { it in texts(detail) } }

            val (_, home) = cancelReservation(detail, id, detail.getString(StringIds.wheel_reserve_dispatched_cancel_title))
            assertEquals("canceled_after_reserve", WheelRoutes.call(id)["status"])
            assertEquals(WheelHomeActivity::class.java.name, home.component?.className)
            assertEquals(null, home.getParcelableExtra<WheelCall>(WheelHomeActivity.KEY_RESERVE_INFORM))
            assertFalse(CallPrefs.isActiveCall(id))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * A reservation a driver took, which the service desk moves to half an hour ahead (its push brings the
     * new time to the detail screen), is cancelled within the penalty hour: the detail screen's cancel asks again
     * first, naming the driver; the cancel screen tells the driver is on his way, and the stand-in cancels the
     * reservation with its cancel fee.
     */
    @Test
    fun reservationCancelledWithinTheHourCostsTheFee() = placeCall(true) { _, next ->
        val controller = Robolectric.buildActivity(ReserveDetailActivity::class.java, next).setup()
        try {
            val detail = controller.get()
            val id = detail.currentCall!!.id
            sendPush { WheelRoutes.push(id) }
            waitFor(detail, "the reservation taken", { "${texts(detail)}" }) { detail.getString(StringIds.wheel_reserve_dispatch_complete).takeIf { it in texts(detail) } }
            val soon = Date(System.currentTimeMillis() + Duration.ofMinutes(30).toMillis())
            sendPush { WheelRoutes.reschedule(id, soon) }
            waitFor(detail, "the new time", { "${detail.currentCall?.scheduled_at}" }) { detail.currentCall?.scheduled_at?.takeIf { it == soon } }

            val (_, home) = cancelReservation(detail, id, detail.getString(StringIds.wheel_reserve_driver_moving_cancel_title)) {
                val yes = detail.getString(R.string.wheel_reserve_cancel_confirm)
                waitFor(detail, "the cancel question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { findByText(it.window!!.decorView, yes) } }.performClick()
            }
            assertEquals("canceled_after_reserve", WheelRoutes.call(id)["status"])
            assertEquals(10000, WheelRoutes.call(id)["cancel_fee"])
            assertEquals(WheelHomeActivity::class.java.name, home.component?.className)
            assertFalse(CallPrefs.isActiveCall(id))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * The use history's rating, as the current plugin takes part in it: the use history is the host's web page, which sends a finished
     * drive not yet rated to the `kakaot://driver/rating?id=` link (the history's scheme type); the plugin's link
     * handler opens its DeepLinkHandleActivity, which reads the call on the stand-in and opens the rating screen for
     * it as launched from the history, and closes.
     */
    @Test
    fun historysRatingLinkOpensTheFinishedDrivesRating() = withPlacedCall { _, post ->
        val id = post.get().currentCall!!.id
        repeat(4) { WheelRoutes.drive(id) }
        assertEquals("driving_completed", WheelRoutes.call(id)["status"])

        val link = DeepLink("kakaot", "driver", "/rating", mapOf("id" to id))
        val controller = Robolectric.buildActivity(DeepLinkHandleActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        try {
            val handler = controller.get()
            // The driver's page still open may open the rating itself on its next poll (as launched by the call's
            // end); the link's is the one launched from the history.
            val rate = waitFor(handler, "the rating screen launched from the history") {
                generateSequence { shadowOf(handler).nextStartedActivity }.firstOrNull {
                    it.component?.className == RatingDriverActivity::class.java.name &&
                        it.getSerializableExtra("rating_launcher") == RatingDriverActivity.RatingDriverLauncher.History
                }
            }
            assertEquals(id, rate.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)!!.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)!!.id)
            assertTrue(handler.isFinishing)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * The detail screen's toolbar cancel (read out as "cancel the reservation"), after the [confirm] its question
     * may need, opens the reservation cancel screen, which shows [shown]; a reason and its cancel button cancel
     * reservation [id] on the stand-in. Gives the cancel screen's request and the home its result names.
     */
    private fun cancelReservation(detail: ReserveDetailActivity, id: String, shown: String, confirm: () -> Unit = {}): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, Intent> {
        clickNode(detail, "the reservation's cancel") { "예약 취소" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        confirm()
        val asked = waitFor(detail, "the reservation cancel screen") {
            generateSequence { shadowOf(detail).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == ReserveCancelActivity::class.java.name }
        }
        val cancelController = Robolectric.buildActivity(ReserveCancelActivity::class.java, asked.intent).setup()
        try {
            val cancel = cancelController.get()
            waitFor(cancel, "the cancel screen's words", { "${texts(cancel)}" }) { texts(cancel).firstOrNull { shown in it } }
            click(cancel, cancel.getString(R.string.wheel_reserve_cancel_reason_hint))
            val reason = waitFor(cancel, "the reasons") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { findByText(it.window!!.decorView, "Change of plan") } }
            generateSequence(reason) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            click(cancel, cancel.getString(R.string.wheel_reserve_cancel_confirm))
            waitFor(cancel, "the cancel screen's result", { "call ${WheelRoutes.call(id)["status"]}" }) { cancel.isFinishing.takeIf { it } }
            assertEquals(Activity.RESULT_OK, shadowOf(cancel).resultCode)
            return asked to shadowOf(cancel).resultIntent!!
        } finally {
            cancelController.pause().stop().destroy()
        }
    }

    /**
     * The stand-in's [step] (the driver's or the service desk's), whose push reaches the app a moment later, as a
     * server sends it: the app's reads the stand-in answered before the step land first. On a device the main
     * thread takes them as they come; here they wait for the looper, and one taken after the push would put the
     * older call back in the plugin's call cache, where the screens' reads on the push find it.
     */
    private fun sendPush(step: () -> String) {
        val message = step()
        repeat(2) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        plugin.pushMessageHandler()!!.receiveMessage(message)
    }

    /**
     * The call is placed; the driver (the stand-in) accepts it; the dispatching screen's own 10 s sync
     * sees it, and the driver's page, handed to the screen, shows him on the way. [block] gets that screen and
     * the call's id.
     */
    private fun withDriverOnTheWay(block: (ActivityController<PostDispatchActivity>, String) -> Unit) = withPlacedCall { _, post ->
        val screen = post.get()
        waitFor(screen, "the dispatching panel") { (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? DispatchingFragment)?.view }
        val id = screen.currentCall!!.id
        assertEquals("dispatched", WheelRoutes.drive(id))

        // The dispatching screen reads the call again every 10 s; now dispatched, it opens the driver's page on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val waiting = waitFor(screen, "the driver's page", { "finishing ${screen.isFinishing}" }) {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull {
                it.component?.className == PostDispatchActivity::class.java.name &&
                    it.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)?.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)?.status == WheelCall.Status.DISPATCHED
            }
        }
        assertTrue(waiting.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)

        // The screen on top gets it as the platform hands it (paused, new intent, resumed), reads the call again
        // and shows the driver on the way.
        post.pause().newIntent(waiting).resume()
        val panel = waitFor(screen, "the post-dispatch panel", { "fragments ${screen.supportFragmentManager.fragments}" }) {
            (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? PostDispatchFragment)?.view
        }
        val title = panel.findViewById<TextView>(R.id.title)!!
        val subtitle = panel.findViewById<TextView>(R.id.subtitle)!!
        waitFor<String>(screen, "the driver on the way", { "title ${title.text}, subtitle ${subtitle.text}" }) {
            subtitle.text.toString().takeIf { "Driver $id" in it && title.text.toString() == screen.getString(R.string.wheel_postdispatch_dashboard_title) }
        }
        block(post, id)
    }

    /**
     * The plugin's entry opens the home; from the device's position to a destination picked on the map,
     * the estimated call is placed and its dispatching screen opened: [block] gets the destination's
     * name and that screen.
     */
    private fun withPlacedCall(block: (String?, ActivityController<PostDispatchActivity>) -> Unit) = placeCall(false) { destination, next ->
        assertEquals(PostDispatchActivity::class.java.name, next.component?.className)

        // The dispatching panel's loading animations run forever: frames only come as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val post = Robolectric.buildActivity(PostDispatchActivity::class.java, next).setup()
        try {
            block(destination, post)
        } finally {
            post.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
        }
    }

    /**
     * The plugin's entry opens the home; from the device's position to a destination picked on the map
     * (a reservation at the first time the picker offers, if [reserve]), the estimated call is placed:
     * [block] gets the destination's name and the screen the home opens for the call.
     */
    /**
     * The panel's destination row slides in the search panel, set to the destination; a place typed there and
     * chosen from the suggestions becomes the call's destination, and the origin stays.
     */
    @Test
    fun placeSearchedInThePanelBecomesTheDestination() = openHome { home, panel, call ->
        val origin = call.updateOrigin.value!!
        val status = home.getViewModel<CallCreateViewModel>()
        // The panel's rows take a click only 500 ms after the last one taken, timed by the clock, which Robolectric
        // starts again in each test: an earlier test's last click lies ahead of this one's clock. As at the app's start:
        BindingAdapters::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(BindingAdapters, -1L)
        // The home settles on the call entry once its origin and the recommendations for it are in.
        waitFor(home, "the call entry", { "status ${status.status.value}" }) { status.status.value as? MapDestination.HomeDestination }
        findShown(panel, R.id.destination_wrapper)!!.performClick()
        val search = waitFor(home, "the search panel", { "status ${status.status.value}" }) {
            (home.supportFragmentManager.findFragmentByTag(SearchFragment::class.java.simpleName) as? SearchFragment)
                ?.view?.takeIf { status.status.value is MapDestination.WhereDestination && it.isShown }
        }
        // Typed, the place is suggested; the suggested place is chosen.
        search.findViewById<EditText>(R.id.et_input)!!.setText("Seoul Station")
        val list = search.findViewById<RecyclerView>(R.id.rv_list)!!
        fun rows(): List<View> {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map(list::getChildAt)
        }
        waitFor(home, "the place suggested", { "rows ${rows().map { it.findViewById<TextView>(R.id.name)?.text }}" }) {
            rows().firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == "Seoul Station" }
        }.performClick()
        val destination = waitFor(home, "the destination", { "destination ${call.updateDestination.value}, origin ${call.updateOrigin.value}" }) {
            call.updateDestination.value?.takeIf { it.name == "Seoul Station" }
        }
        assertEquals(37.554648, destination.lat!!, 1e-6)
        assertEquals(origin.name, call.updateOrigin.value!!.name)
    }

    /**
     * The plugin's entry opens the home with the device at Pangyo Station; [block] runs on the home once its call panel
     * shows the origin the stand-in finds there.
     */
    private fun openHome(block: (WheelHomeActivity, View, CallViewModel3) -> Unit) {
        StubServer.start()
        // The user has granted what the app asks for (the base activity finishes without its essential permissions).
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        // The host's analytics as the other screens' tests start it (events kept in memory).
        ScreenHost.start(app)
        val koin = KoinManager.getKoin()
        // The device stands at Pangyo Station; the host's location picker reads it.
        koin.loadModules(listOf(module {
            single<LocationFlowSource> { at(Location(37.3947, 127.1112)) }
            single<LocationPicker> {
                PointableProvider(androidContext(), get(), get(), get(), get(), get(qualifier = mainRxScheduler), get(), get())
            }
        }), allowOverride = true)
        plugin = WheelPlugin()
        plugin.onCreate(koin.get<ApiProvider> { parametersOf(plugin) })
        val intent = plugin.getCreateCallActivityIntent()!!

        val controller = Robolectric.buildActivity(WheelHomeActivity::class.java, intent).setup()
        try {
            val home = controller.get()
            val status = home.getViewModel<CallCreateViewModel>()
            val panel = waitFor(home, "the call panel", { "status ${status.status.value}, fragments ${home.supportFragmentManager.fragments}" }) { home.supportFragmentManager.findFragmentByTag(NewWheelCallFragment::class.java.simpleName)?.view }
            val route = panel.findViewById<View>(R.id.origin_destination_wrapper)!!
            val call = home.getViewModel<CallViewModel3>()

            // The origin is the place the stand-in finds at the position.
            val origin = waitFor(home, "the origin") { call.updateOrigin.value }
            val originName = route.findViewById<TextView>(R.id.origin_name)!!
            waitFor(home, "the origin shown") { originName.text.toString().takeIf { plain(it).endsWith(plain(origin.displayName)) } }
            // The home's own loads all succeed as it opens: no error toast.
            assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount())
            block(home, panel, call)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun placeCall(reserve: Boolean, ahead: Duration? = null, block: (String?, Intent) -> Unit) = openHome { home, panel, call ->
        val route = panel.findViewById<View>(R.id.origin_destination_wrapper)!!

        // A destination picked on the map (City Hall) goes back to the panel, which estimates the route.
        home.getViewModel<CallCreateViewModel>().setDest(Location(37.5665, 126.9780))
        val destination = waitFor(home, "the destination") { call.updateDestination.value }
        val destinationName = route.findViewById<TextView>(R.id.destination)!!
        waitFor(home, "the destination shown") { destinationName.text.toString().takeIf { it == destination.displayName } }
        if (reserve) {
            // The reserve button opens the date picker on the stand-in's reservation times (an hour ahead at the
            // earliest); its confirm takes the time it shows, and the route is estimated again for it.
            panel.findViewById<View>(R.id.reserve_button)!!.performClick()
            val calls = home.supportFragmentManager.findFragmentByTag(NewWheelCallFragment::class.java.simpleName)!!
            val picker = waitFor(home, "the date picker") { calls.childFragmentManager.fragments.filterIsInstance<ReserveDatePickerFragment>().firstOrNull()?.view }
            // Or the wheels turned to a time further [ahead] (the wheels hold the half hours: the one before it).
            val asked = System.currentTimeMillis()
            ahead?.let { picker.findViewById<DateTimePicker>(R.id.picker)!!.setDateTime(ZonedDateTime.now().plus(it)) }
            picker.findViewById<View>(R.id.positive)!!.performClick()
            val picked = waitFor(home, "the reservation's time") { call.reserveDate }
            assertTrue(picked.localDateTime.time >= asked + (ahead?.minusMinutes(30) ?: Duration.ofMinutes(59)).toMillis())
        }
        val fare = waitFor(home, "the fare", { "estimates ${call.estimationList}, type ${call.serviceType}, error ${call.showFareTypeError.value}, calculating ${call.showCalculatingFare.value}" }) { call.updateCurrentFare.value?.takeIf { call.showCalculatingFare.value == false } }
        assertTrue(fare > 0)
        assertEquals(false, call.showFareTypeError.value)

        panel.findViewById<View>(R.id.call_button)!!.performClick()
        val dialog = waitFor(home, "the confirm dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val yes = home.getString(StringIds.wheel_yes)
        findByText(dialog.window!!.decorView, yes)!!.performClick()

        if (reserve) {
            // A reservation first shows its terms (the time, the places), confirmed with the positive button.
            val terms = waitFor(home, "the reservation's terms") { home.supportFragmentManager.findFragmentByTag(ReserveInfoDialogFragment::class.java.simpleName)?.view }
            val picked = call.reserveDate!!
            assertEquals("${picked.date} ${picked.time}", terms.findViewById<TextView>(R.id.reserve_date)!!.text.toString())
            assertEquals(destination.name, terms.findViewById<TextView>(R.id.reserve_destination)!!.text.toString())
            terms.findViewById<View>(R.id.positive)!!.performClick()
        }

        val next = waitFor(home, "the call's screen") { shadowOf(home).nextStartedActivity }
        val placed = next.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)!!.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)!!.id
        try {
            block(destination.name, next)
        } finally {
            stop(placed)
        }
    }

    /** Ends call [id] on the stand-in if it is still open, through the endpoint the app's cancel calls. */
    private fun stop(id: String) {
        val cancel = java.net.URL(System.getProperty("app.gateway.url") + "/driver/v2/calls/$id/cancel")
        (cancel.openConnection() as java.net.HttpURLConnection).run { requestMethod = "PUT"; responseCode; disconnect() }
    }

    /** Clicks the Compose node that holds [text] and takes clicks (enabled). */
    private fun click(activity: Activity, text: String) = clickNode(activity, text) { text in texts(it) }

    private fun clickNode(activity: Activity, what: String, match: (SemanticsNode) -> Boolean) {
        val node = waitFor(activity, what, { "${texts(activity)}" }) {
            nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && match(it) }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(activity: Activity): List<String> = nodes(activity).flatMap { own(it) }

    private fun own(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts of [node] and the nodes below it. */
    private fun texts(node: SemanticsNode): List<String> = own(node) + node.children.flatMap { texts(it) }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val roots = roots(activity.window.decorView)
        // The test window is never drawn, and Compose lays out changed content in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots.forEach { it.measureAndLayoutForTest() }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The panel keeps the origin's words together with no-break spaces. */
    private fun plain(text: String) = text.replace('\u00A0', ' ')

    /** The view [id] below [view] that is shown. */
    private fun findShown(view: View, id: Int): View? {
        if (view.id == id && view.isShown) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findShown(view.getChildAt(i), id)?.let { return it }
        }
        return null
    }

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    private fun at(here: Location) = object : LocationFlowSource {
        override val lastLocation: Maybe<Location?> = Maybe.just(here)
        override val location: Single<Location?> = Single.just(here)
        override val locationUpdates: Flowable<Location?> = Flowable.just(here)
        override fun isAvailable(): Single<Boolean?> = Single.just(true)
        override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
        override fun resolveAvailability(): Completable = Completable.complete()
    }

    private fun <T : Any> waitFor(activity: Activity, what: String, state: () -> String = { "" }, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what ${state()}" }
            Thread.sleep(50)
        }
    }
}
