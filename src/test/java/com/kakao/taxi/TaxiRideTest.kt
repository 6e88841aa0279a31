package com.kakao.taxi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.call.session.LocalActiveCallPrefs
import app.koin.KoinManager
import app.dialog.OptionDialog
import app.links.DeepLink
import app.taxi.TaxiClient
import app.ui.util.toKoreanWonString
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.CallFailActivity
import com.kakao.taxi.ui.CancelCallDriverDisAgreeActivity
import com.kakao.taxi.ui.ChatActivity
import com.kakao.taxi.ui.ComplainActivity
import com.kakao.taxi.ui.DeepLinkHandleActivity
import com.kakao.taxi.ui.PaidCallCancelActivity
import com.kakao.taxi.ui.PrePayComplainActivity
import com.kakao.taxi.ui.RatingActivity
import com.kakao.taxi.ui.RejectedActivity
import com.kakao.taxi.ui.RidingCompletedActivity
import com.kakao.taxi.ui.home.AfterDispatchingFragment
import com.kakao.taxi.ui.home.DispatchingFragment
import com.kakao.taxi.ui.home.OptionDetailFragment
import com.kakao.taxi.ui.home.OptionSelectFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.time.Duration
import android.view.View.MeasureSpec
import app.config.ServerUrls

/**
 * After the call request the driver takes the call step by step (the stand-in plays the driver and
 * answers the push the server sends): the home moves from the dispatching screen to the assigned taxi, which arrives
 * and takes the passenger on board; the ride's end opens the receipt, and the rating of the driver. A
 * call still being dispatched is cancelled from its screen. A call no driver takes is called again from the
 * failure screen; a cancel that blames the driver waits for the driver's answer (agreed: the rejected screen and
 * its retry; not agreed: the fee stands). The passenger chats with the assigned driver. The passenger objects to the fee of a
 * call cancelled after dispatch; the autopay-cancel link opens the pre-pay complaint notice.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiRideTest {

    private lateinit var plugin: TaxiPlugin

    /**
     * The driver accepts, the home moves on to the assigned taxi's screen, whose sheet shows the car and
     * driver; the driver's arrival and the passenger's boarding (the stand-in's next steps) update it. The
     * ride's end opens the receipt with the fare the stand-in charged, and the rating screen over it: four stars and
     * one of the stand-in's reasons for them are sent, and the receipt shows the call rated; a second tap on its rating
     * does not rate the driver again (a rated call).
     */
    @Test
    fun assignedTaxiIsTrackedToTheReceipt() {
        val dispatching = callUntilDispatching()
        val callId = TaxiRoutes.lastCallId()

        // The driver accepts: the push for the new status sends the home on to the assigned screen.
        push(callId)
        val assignedIntent = waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        val assigned = Robolectric.buildActivity(TaxiHomeActivity::class.java, assignedIntent).setup()
        try {
            val home = assigned.get()
            val screen = waitFor(home, draw = false) { home.supportFragmentManager.findFragmentByTag("main") as? AfterDispatchingFragment }
            assertEquals(TaxiCall.Status.DISPATCHED, screen.currentCall!!.status)
            val number = "12가" + callId.takeLast(4)
            waitFor(home, draw = false) { texts(home).takeIf { number in it } }
            assertTrue(texts(home).any { it.startsWith("Driver $callId") })

            // The taxi arrives at the origin, then the passenger boards.
            push(callId)
            val arrived = home.getString(app.resources8.StringIds.taxi_after_dispatch_driver_info_type4)
            waitFor(home, draw = false) { texts(home).takeIf { it.any { text -> text.endsWith(arrived) } } }
            push(callId)
            val riding = home.getString(app.resources8.StringIds.taxi_after_dispatch_driver_info_type5)
            waitFor(home, draw = false) { texts(home).takeIf { it.any { text -> text.endsWith(riding) } } }
            assertEquals(callId, LocalActiveCallPrefs.get())

            // The ride ends: the receipt opens with the fare the meter charged.
            push(callId)
            val receiptIntent = waitFor(home, draw = false) { startedActivity(RidingCompletedActivity::class.java) }
            val receipt = Robolectric.buildActivity(RidingCompletedActivity::class.java, receiptIntent).setup()
            try {
                val activity = receipt.get()
                // 22.4 km in a straight line from Pangyo Station to City Hall, at the stand-in's metered rate.
                val fare = 20_700.toKoreanWonString(activity).toString()
                assertEquals(fare, activity.findViewById<TextView>(R.id.payment_fare_textview)!!.text.toString())
                assertEquals(fare, activity.findViewById<TextView>(R.id.payment_fare_total_textview)!!.text.toString())

                // The unrated call's receipt opens the rating screen over it.
                val ratingIntent = waitFor(activity, draw = false) { startedActivity(RatingActivity::class.java) }
                receipt.pause()
                val rating = Robolectric.buildActivity(RatingActivity::class.java, ratingIntent).setup()
                val screen = rating.get()
                val stars = waitFor(screen, draw = false) { nodes(screen).firstOrNull { SemanticsActions.SetProgress in it.config } }
                stars.config[SemanticsActions.SetProgress].action!!.invoke(4f)
                // The reasons the stand-in offers for four stars.
                tap(screen, waitFor(screen, draw = false) { described(screen, "Clean car, 버튼") })
                val send = home.getString(app.resources3.StringResourceIds.taxi_rating_btn_send)
                tap(screen, waitFor(screen, draw = false) { described(screen, send)?.takeIf { SemanticsProperties.Disabled !in it.config } })
                waitFor(screen, draw = false) { screen.isFinishing.takeIf { it } }
                val sent = TaxiRoutes.ratingOf(callId)!!
                assertEquals(listOf(4, "CLEAN", false), listOf(sent["score"], sent["item_types"], sent["block"]))

                // The rating comes back to the receipt, which shows it.
                shadowOf(activity).receiveResult(ratingIntent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
                rating.pause().stop().destroy()
                receipt.resume()
                assertEquals(4f, activity.findViewById<RatingBar>(R.id.riding_completed_ratingBar_payment)!!.rating)
                assertEquals(activity.getString(R.string.taxi_rating_done), activity.findViewById<TextView>(R.id.rating_textview_payment)!!.text.toString())
                // A rated driver is not rated again: the rating box only says the call is rated.
                activity.findViewById<View>(R.id.rating_box_payment)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(activity.getString(R.string.taxi_rating_done), ShadowToast.getTextOfLatestToast())
                assertEquals(null, startedActivity(RatingActivity::class.java))
            } finally {
                receipt.pause().stop().destroy()
            }
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The dispatching screen's cancel, confirmed in its dialog, stops the call on the server and goes home. */
    @Test
    fun cancelWhileDispatchingStopsTheCall() {
        val dispatching = callUntilDispatching()
        try {
            val home = dispatching.get()
            val callId = TaxiRoutes.lastCallId()
            home.findViewById<View>(R.id.dispatch_cancel_call_button)!!.performClick()
            val confirm = waitFor(home, draw = false) { ShadowDialog.getLatestDialog() as? OptionDialog }
            confirm.binding.positive.performClick()
            waitFor(home, draw = false) { startedActivity(TaxiHomeActivity::class.java) }
            assertEquals(TaxiCall.Status.CANCELED_BEFORE_DISPATCH, runBlocking { TaxiClient.taxi.getCall(callId) }.status)
            // The saved call is cleared once the cancel's reply reaches the screen.
            waitFor(home, draw = false) { LocalActiveCallPrefs.get().isNullOrEmpty().takeIf { it } }
        } finally {
            dispatching.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The assigned taxi's cancel (the driver still finishing a ride before: back to back) opens the cancel
     * screen with what the stand-in says cancelling costs now (free within a minute of the assignment); the reason
     * picked from the back-to-back reasons goes to the stand-in with the cancel, and the taxi home opens.
     */
    @Test
    fun assignedCallIsCancelledWithAReason() {
        val dispatching = callUntilDispatching()
        val callId = TaxiRoutes.lastCallId()
        push(callId)
        val assignedIntent = waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        val assigned = Robolectric.buildActivity(TaxiHomeActivity::class.java, assignedIntent).setup()
        try {
            val home = assigned.get()
            val cancelText = home.getString(app.resources3.StringResourceIds.taxi_call_cancel_blank)
            val button = waitFor(home, draw = false) {
                nodes(home).firstOrNull { node ->
                    SemanticsActions.OnClick in node.config && node.children.any { cancelText in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                }
            }
            button.config[SemanticsActions.OnClick].action!!.invoke()
            val cancelIntent = waitFor(home, draw = false) { startedActivity(PaidCallCancelActivity::class.java) }
            assertNotNull(home.packageManager.resolveActivity(cancelIntent, 0))
            val cancel = Robolectric.buildActivity(PaidCallCancelActivity::class.java, cancelIntent).setup()
            try {
                val screen = cancel.get()
                val caution = screen.findViewById<TextView>(R.id.cancel_caution_textview)!!
                assertEquals("Cancel free of charge within a minute of the assignment", caution.text.toString())
                screen.findViewById<View>(R.id.cancel_reason_textview)!!.performClick()
                pick(screen, 2)
                val submit = screen.findViewById<View>(R.id.submit_button)!!
                assertTrue(submit.isEnabled)
                submit.performClick()
                val sent = waitFor(screen, draw = false) { TaxiRoutes.cancelOf(callId) }
                assertEquals(mapOf("reason" to screen.getString(R.string.taxi_call_cancel_reason_by_driver), "kind" to "CONTACT", "fee" to 0), sent)
                assertEquals(TaxiCall.Status.CANCELED_AFTER_DISPATCH, runBlocking { TaxiClient.taxi.getCall(callId) }.status)
                waitFor(screen, draw = false) { startedActivity(TaxiHomeActivity::class.java) }
            } finally {
                cancel.pause().stop().destroy()
            }
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The paid cancel: a Blue taxi's payment method carries a cancel fee. The driver has arrived and the free
     * minute after the assignment is over: the sheet's cancel opens the cancel screen on its paid side, which names
     * the free time and the fee, and the cancel sent is charged that fee on the stand-in.
     */
    @Test
    fun lateCancelOfAPaidCallIsCharged() {
        val dispatching = callUntilDispatching(item = 1)
        val callId = TaxiRoutes.lastCallId()
        assertEquals("BLUE", runBlocking { TaxiClient.taxi.getCall(callId) }.rideItem.rideItemType)
        push(callId)
        val assignedIntent = waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        val assigned = Robolectric.buildActivity(TaxiHomeActivity::class.java, assignedIntent).setup()
        try {
            val home = assigned.get()
            // The arrival is pushed once the screen shows the dispatched taxi, as in the ride above.
            waitFor(home, draw = false) { texts(home).takeIf { "12가" + callId.takeLast(4) in it } }
            push(callId)
            val arrived = home.getString(app.resources8.StringIds.taxi_after_dispatch_driver_info_type4)
            waitFor(home, draw = false) { texts(home).takeIf { it.any { text -> text.endsWith(arrived) } } }
            // A minute and a half since the driver took the call.
            TaxiRoutes.backdateAssignment(callId, 90)
            val cancelText = home.getString(app.resources3.StringResourceIds.taxi_call_cancel_blank)
            val button = waitFor(home, draw = false) {
                nodes(home).firstOrNull { node ->
                    SemanticsActions.OnClick in node.config && node.children.any { cancelText in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                }
            }
            button.config[SemanticsActions.OnClick].action!!.invoke()
            val cancelIntent = waitFor(home, draw = false) { startedActivity(PaidCallCancelActivity::class.java) }
            val cancel = Robolectric.buildActivity(PaidCallCancelActivity::class.java, cancelIntent).setup()
            try {
                val screen = cancel.get()
                val caution = screen.findViewById<TextView>(R.id.cancel_caution_textview)!!
                assertEquals("Cancelling more than 1 min after the assignment costs 2,400 won", caution.text.toString())
                screen.findViewById<View>(R.id.cancel_reason_textview)!!.performClick()
                pick(screen, 0)
                screen.findViewById<View>(R.id.submit_button)!!.performClick()
                val sent = waitFor(screen, draw = false) { TaxiRoutes.cancelOf(callId) }
                assertEquals(mapOf("reason" to screen.getString(R.string.taxi_call_cancel_reason_other_transport), "kind" to "NONE", "fee" to 2400), sent)
                waitFor(screen, draw = false) { startedActivity(TaxiHomeActivity::class.java) }
            } finally {
                cancel.pause().stop().destroy()
            }
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The driver-caused reason: "the driver asked me to cancel" is taken only when the driver phoned the
     * passenger (the call's log on the server). Without a call the screen says so and nothing is cancelled; once the
     * driver has phoned, the passenger confirms and the cancel goes with kind CONTACT, back to the riding screen.
     */
    @Test
    fun driverCausedCancelNeedsTheDriversCall() {
        val dispatching = callUntilDispatching()
        val callId = TaxiRoutes.lastCallId()
        push(callId)
        val assignedIntent = waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        val assigned = Robolectric.buildActivity(TaxiHomeActivity::class.java, assignedIntent).setup()
        try {
            val home = assigned.get()
            // The arrival is pushed once the screen shows the dispatched taxi, as in the ride above.
            waitFor(home, draw = false) { texts(home).takeIf { "12가" + callId.takeLast(4) in it } }
            push(callId)
            val arrived = home.getString(app.resources8.StringIds.taxi_after_dispatch_driver_info_type4)
            waitFor(home, draw = false) { texts(home).takeIf { it.any { text -> text.endsWith(arrived) } } }
            val cancelText = home.getString(app.resources3.StringResourceIds.taxi_call_cancel_blank)
            val button = waitFor(home, draw = false) {
                nodes(home).firstOrNull { node ->
                    SemanticsActions.OnClick in node.config && node.children.any { cancelText in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                }
            }
            button.config[SemanticsActions.OnClick].action!!.invoke()
            val cancelIntent = waitFor(home, draw = false) { startedActivity(PaidCallCancelActivity::class.java) }
            val cancel = Robolectric.buildActivity(PaidCallCancelActivity::class.java, cancelIntent).setup()
            try {
                val screen = cancel.get()
                screen.findViewById<View>(R.id.cancel_reason_textview)!!.performClick()
                pick(screen, 3)
                assertEquals(screen.getString(R.string.taxi_call_cancel_reason_by_driver), screen.findViewById<TextView>(R.id.cancel_reason_textview)!!.text.toString())
                val submit = screen.findViewById<View>(R.id.submit_button)!!
                submit.performClick()
                shownDialog(screen, screen.getString(R.string.taxi_call_cancel_unable_select_reason_title)).positiveButton.performClick()
                assertEquals(null, TaxiRoutes.cancelOf(callId))

                TaxiRoutes.driverPhones(callId)
                // The button takes one tap in half a second (on the wall clock, and its screen's guard on the main clock).
                Thread.sleep(600)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
                submit.performClick()
                shownDialog(screen, screen.getString(R.string.taxi_call_cancel_reconfirm_title)).positiveButton.performClick()
                val sent = waitFor(screen, draw = false) { TaxiRoutes.cancelOf(callId) }
                assertEquals(mapOf("reason" to screen.getString(R.string.taxi_call_cancel_reason_by_driver), "kind" to "CONTACT", "fee" to 0), sent)
                waitFor(screen, draw = false) { screen.isFinishing.takeIf { it } }
                assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            } finally {
                cancel.pause().stop().destroy()
            }
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The driver's answer to a cancel that blames the driver: the driver agrees, the call becomes the driver's
     * rejection (no fee) and the riding screen opens the rejected screen, whose retry, its details checked in the
     * dialog, calls again: the stand-in holds a new call, dispatching.
     */
    @Test
    fun driverAgreesToTheCancelAndTheCallIsRetried() {
        val (assigned, callId) = cancelBlamingTheDriver(item = 0)
        try {
            plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.driverAnswersCancel(callId, true))
            val rejectedIntent = waitFor(assigned.get(), draw = false) { startedActivity(RejectedActivity::class.java) }
            val rejected = Robolectric.buildActivity(RejectedActivity::class.java, rejectedIntent).setup()
            try {
                val screen = rejected.get()
                assertEquals(0, TaxiRoutes.cancelOf(callId)!!["fee"])
                screen.findViewById<View>(R.id.button_retry_call)!!.performClick()
                val check = shownDialog(screen, screen.getString(R.string.taxi_call_fail_retry_dialog_location_check))
                assertEquals("Pangyo Station", check.findViewById<TextView>(R.id.origin_dialog_desc)!!.text.toString())
                check.positiveButton.performClick()
                waitFor(screen, draw = false) { startedActivity(TaxiHomeActivity::class.java) }
                val retriedId = TaxiRoutes.lastCallId()
                assertNotEquals(callId, retriedId)
                val retried = runBlocking { TaxiClient.taxi.getCall(retriedId) }
                assertEquals(TaxiCall.Status.DISPATCHING, retried.status)
                assertEquals("cancel_accept_retry", retried.referrer)
            } finally {
                rejected.pause().stop().destroy()
            }
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The driver does not agree: the passenger's late cancel of a Blue taxi stands with its fee, and the
     * riding screen opens the screen that says so, naming the fee; its close goes to the taxi home.
     */
    @Test
    fun driverDisagreesAndTheCancelFeeStands() {
        val (assigned, callId) = cancelBlamingTheDriver(item = 1, lateSeconds = 90)
        try {
            plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.driverAnswersCancel(callId, false))
            val disagreedIntent = waitFor(assigned.get(), draw = false) { startedActivity(CancelCallDriverDisAgreeActivity::class.java) }
            val disagreed = Robolectric.buildActivity(CancelCallDriverDisAgreeActivity::class.java, disagreedIntent).setup()
            try {
                val screen = disagreed.get()
                assertEquals(2400, TaxiRoutes.cancelOf(callId)!!["fee"])
                assertEquals("A cancel fee of 2,400 won is charged", screen.findViewById<TextView>(R.id.description_textview)!!.text.toString())
                screen.findViewById<View>(R.id.button_close)!!.performClick()
                waitFor(screen, draw = false) { startedActivity(TaxiHomeActivity::class.java) }
            } finally {
                disagreed.pause().stop().destroy()
            }
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * No driver takes the call; the home opens the failure screen, whose first suggestion (the same ride item)
     * calls again: the stand-in holds a new call, dispatching, which the home opens.
     */
    @Test
    fun failedDispatchIsCalledAgain() {
        val dispatching = callUntilDispatching()
        val failedId = TaxiRoutes.lastCallId()
        plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.fail(failedId))
        val failIntent = waitFor(dispatching.get(), draw = false) { startedActivity(CallFailActivity::class.java) }
        dispatching.pause().stop().destroy()
        val failed = Robolectric.buildActivity(CallFailActivity::class.java, failIntent).setup()
        try {
            val screen = failed.get()
            val retry = waitFor(screen, draw = false) { screen.findViewById<View>(R.id.retry_suggest_item_button)?.takeIf { it.isShown } }
            retry.performClick()
            waitFor(screen, draw = false) { startedActivity(TaxiHomeActivity::class.java) }
            val retriedId = TaxiRoutes.lastCallId()
            assertNotEquals(failedId, retriedId)
            val retried = runBlocking { TaxiClient.taxi.getCall(retriedId) }
            assertEquals(TaxiCall.Status.DISPATCHING, retried.status)
            assertEquals("failed_equal_retry", retried.referrer)
            assertEquals(retriedId, LocalActiveCallPrefs.get())
        } finally {
            failed.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * At a busy hour: no driver takes a Blue taxi; the failure screen suggests the Blue taxi again, its
     * platform fee raised above its base (the stand-in's fares), and marks that price as the peak price.
     */
    @Test
    fun failedCallsSuggestionIsMarkedPeakAtABusyHour() {
        val dispatching = callUntilDispatching(item = 1)
        val failedId = TaxiRoutes.lastCallId()
        plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.fail(failedId))
        val failIntent = waitFor(dispatching.get(), draw = false) { startedActivity(CallFailActivity::class.java) }
        dispatching.pause().stop().destroy()
        // The Blue taxi's platform fee is 3,000 won now, against its base of 1,000.
        TaxiRoutes.busyHour(1_000, 3_000)
        val failed = Robolectric.buildActivity(CallFailActivity::class.java, failIntent)
        try {
            failed.setup()
            val screen = failed.get()
            waitFor(screen, draw = false) { screen.findViewById<View>(R.id.retry_suggest_item_button)?.takeIf { it.isShown } }
            val peak = screen.findViewById<TextView>(R.id.price_peak)!!
            assertTrue(peak.isShown)
            assertEquals(screen.getString(R.string.taxi_dispatching_peak), peak.text.toString())
        } finally {
            TaxiRoutes.quietHour()
            failed.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The assigned taxi's message button opens the chat; the passenger's message goes to the stand-in and shows,
     * and the driver's answer (its push) shows too.
     */
    @Test
    fun chatWithTheAssignedDriver() {
        val dispatching = callUntilDispatching()
        val callId = TaxiRoutes.lastCallId()
        push(callId)
        val assignedIntent = waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        val assigned = Robolectric.buildActivity(TaxiHomeActivity::class.java, assignedIntent).setup()
        try {
            val home = assigned.get()
            val button = waitFor(home, draw = false) {
                nodes(home).firstOrNull { node ->
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.startsWith("기사님에게 메시지 보내기") }
                }
            }
            button.config[SemanticsActions.OnClick].action!!.invoke()
            val chatIntent = waitFor(home, draw = false) { startedActivity(ChatActivity::class.java) }
            val chat = Robolectric.buildActivity(ChatActivity::class.java, chatIntent).setup()
            try {
                val screen = chat.get()
                val list = screen.findViewById<RecyclerView>(R.id.recycler_chat)!!
                screen.findViewById<EditText>(R.id.content_edittext)!!.setText("I am at exit 2")
                screen.findViewById<View>(R.id.btn_send)!!.performClick()
                waitFor(screen, draw = false) { list.adapter!!.itemCount.takeIf { it == 1 } }
                plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.driverSays(callId, "On my way"))
                val shown = waitFor(screen, draw = false) {
                    (0 until 2).map { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_content)?.text?.toString() }
                        .takeIf { list.adapter!!.itemCount == 2 && null !in it }
                }
                assertEquals(listOf("I am at exit 2", "On my way"), shown)
            } finally {
                chat.pause().stop().destroy()
            }
        } finally {
            assigned.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A call cancelled after the driver took it carries a fee; the fee-objection link opens the complaint
     * screen with the fee's reason, and the passenger's objection goes to the stand-in, to wait for review.
     */
    @Test
    fun cancellationFeeIsObjectedTo() {
        val dispatching = callUntilDispatching()
        val callId = TaxiRoutes.lastCallId()
        push(callId)
        waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        stop(callId)

        val link = DeepLink("kakaot", "taxi", "/commission_report", mapOf("id" to callId))
        val handler = Robolectric.buildActivity(DeepLinkHandleActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        val complainIntent = waitFor(handler.get(), draw = false) { startedActivity(ComplainActivity::class.java) }
        handler.pause().stop().destroy()
        val complain = Robolectric.buildActivity(ComplainActivity::class.java, complainIntent).setup()
        try {
            val screen = complain.get()
            val reason = waitFor(screen, draw = false) { screen.findViewById<TextView>(R.id.content_reason)!!.takeIf { it.isShown } }
            assertEquals("[Cancelled after the driver was assigned]", reason.text.toString())
            screen.findViewById<EditText>(R.id.content_edittext)!!.setText("The driver never came")
            val submit = screen.findViewById<View>(R.id.button_sumbit)!!
            assertTrue(submit.isEnabled)
            submit.performClick()
            waitFor(screen, draw = false) { screen.isFinishing.takeIf { it } }
            assertEquals(
                mapOf("status" to "unassigned", "content" to "[Cancelled after the driver was assigned]\nThe driver never came"),
                TaxiRoutes.commissionReportOf(callId),
            )
        } finally {
            complain.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The autopay-cancel link opens the pre-pay complaint notice, whose button leads to the customer center. */
    @Test
    fun prePayComplaintLinkLeadsToTheCustomerCenter() {
        StubServer.start()
        ScreenHost.start(RuntimeEnvironment.getApplication())
        plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        val link = DeepLink("kakaot", "taxi", "/autopay_cancel", mapOf())
        val handler = Robolectric.buildActivity(DeepLinkHandleActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        val noticeIntent = waitFor(handler.get(), draw = false) { startedActivity(PrePayComplainActivity::class.java) }
        handler.pause().stop().destroy()
        assertNotNull(handler.get().packageManager.resolveActivity(noticeIntent, 0))
        val notice = Robolectric.buildActivity(PrePayComplainActivity::class.java, noticeIntent).setup()
        try {
            val screen = notice.get()
            val item = screen.getString(app.resources8.StringIds.taxi_history_prepay_complain_item1)
            assertTrue(screen.findViewById<TextView>(R.id.complain_info_textview_1)!!.text.endsWith(" $item"))
            screen.findViewById<View>(R.id.submit_button)!!.performClick()
            val center = waitFor(screen, draw = false) { RuntimeEnvironment.getApplication().let { shadowOf(it).nextStartedActivity } }
            assertEquals(KoinManager.koin.get<ServerUrls>().customerCenter, center.data)
        } finally {
            notice.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The dialog the activity shows with this title. */
    private fun shownDialog(activity: Activity, title: String): OptionDialog = waitFor(activity, draw = false) {
        ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().lastOrNull { it.isShowing && it.binding.tvTitleGeneral.text.toString() == title }
    }

    /** Picks row [index] of the shown list dialog (the reasons to choose from). */
    private fun pick(activity: Activity, index: Int) {
        val dialog = waitFor(activity, draw = false) { ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().lastOrNull { it.isShowing } }
        val list = dialog.binding.vwList
        val row = waitFor(activity, draw = false) {
            list.findViewHolderForAdapterPosition(index) ?: run {
                // A dialog's window is laid out only as it draws: the list lays its rows out here.
                list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST))
                list.layout(0, 0, 1000, list.measuredHeight)
                null
            }
        }
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What TaxiCallTest walks through: the route link, an option (the first), its call button; the home waits for dispatch. */
    private fun callUntilDispatching(item: Int = 0): ActivityController<TaxiHomeActivity> {
        StubServer.start()
        // The host's Koin as the app has it, with the analytics sink the tests keep (the AppsFlyer SDK needs a device).
        ScreenHost.start(RuntimeEnvironment.getApplication())
        plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        stopOngoingCalls()
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
        ))
        val intent = plugin.deepLinkHandler()!!.handle(link)!!.single()
        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        val home = controller.get()
        val options = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionSelectFragment }
        val list = waitFor(home) { options.view?.findViewById<RecyclerView>(R.id.item_list)?.takeIf { (it.adapter?.itemCount ?: 0) == 4 } }
        waitFor(home) { list.findViewHolderForAdapterPosition(item) ?: run { list.scrollToPosition(item); null } }.itemView.performClick()
        val detail = waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment }
        detail.viewBinding.btnCall.performClick()
        waitFor(home, draw = false) { home.supportFragmentManager.findFragmentByTag("main") as? DispatchingFragment }
        return controller
    }

    /**
     * An arrived call of ride item [item] (assigned [lateSeconds] earlier), whose driver has phoned, cancelled from the
     * riding screen with "the driver asked me to cancel": the cancel screen's OK comes back to the riding screen,
     * which waits for the driver's answer. Answers that screen and the call's id.
     */
    private fun cancelBlamingTheDriver(item: Int, lateSeconds: Long = 0): Pair<ActivityController<TaxiHomeActivity>, String> {
        val dispatching = callUntilDispatching(item)
        val callId = TaxiRoutes.lastCallId()
        push(callId)
        val assignedIntent = waitFor(dispatching.get(), draw = false) { startedActivity(TaxiHomeActivity::class.java) }
        dispatching.pause().stop().destroy()
        val assigned = Robolectric.buildActivity(TaxiHomeActivity::class.java, assignedIntent).setup()
        val home = assigned.get()
        push(callId)
        val arrived = home.getString(app.resources8.StringIds.taxi_after_dispatch_driver_info_type4)
        waitFor(home, draw = false) { texts(home).takeIf { it.any { text -> text.endsWith(arrived) } } }
        TaxiRoutes.backdateAssignment(callId, lateSeconds)
        TaxiRoutes.driverPhones(callId)
        val cancelText = home.getString(app.resources3.StringResourceIds.taxi_call_cancel_blank)
        val button = waitFor(home, draw = false) {
            nodes(home).firstOrNull { node ->
                SemanticsActions.OnClick in node.config && node.children.any { cancelText in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        val cancelIntent = waitFor(home, draw = false) { startedActivity(PaidCallCancelActivity::class.java) }
        val cancel = Robolectric.buildActivity(PaidCallCancelActivity::class.java, cancelIntent).setup()
        val screen = cancel.get()
        screen.findViewById<View>(R.id.cancel_reason_textview)!!.performClick()
        pick(screen, 3)
        screen.findViewById<View>(R.id.submit_button)!!.performClick()
        shownDialog(screen, screen.getString(R.string.taxi_call_cancel_reconfirm_title)).positiveButton.performClick()
        waitFor(screen, draw = false) { screen.isFinishing.takeIf { it } }
        assertEquals("CONTACT", TaxiRoutes.cancelOf(callId)!!["kind"])
        shadowOf(home).receiveResult(cancelIntent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        cancel.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        return assigned to callId
    }

    /** Stops call id on the stand-in, through the endpoint the app's cancel calls. */
    private fun stop(callId: String) {
        val stop = java.net.URL(System.getProperty("app.gateway.url") + "/taxi/v2/calls/$callId/stop")
        (stop.openConnection() as java.net.HttpURLConnection).run { requestMethod = "PUT"; responseCode; disconnect() }
    }

    /** The driver's next step on the stand-in; its push reaches the plugin's push handler as the device's would. */
    private fun push(callId: String) = plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.drive(callId))

    private fun startedActivity(type: Class<out Activity>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: return null
            if (next.component?.className == type.name) return next
        }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The semantics nodes of the activity's Compose content. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val roots = roots(activity.window.decorView)
        // The test window is never drawn, and Compose lays out changed content in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots.forEach { it.measureAndLayoutForTest() }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The Compose node the activity shows with this spoken description. */
    private fun described(activity: Activity, description: String): SemanticsNode? =
        nodes(activity).firstOrNull { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** A finger's tap at the node's middle (the node's own semantics keep no click action). */
    private fun tap(activity: Activity, node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + if (action == MotionEvent.ACTION_UP) 50 else 0, action, at.x, at.y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The texts the activity's Compose content shows. */
    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun <T : Any> waitFor(activity: Activity, draw: Boolean = true, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The search screen's motion layout moves on as it draws: draw each frame.
            val view = activity.window.decorView
            if (draw && view.width > 0 && view.height > 0) {
                view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out; shown: ${texts(activity)}" }
            Thread.sleep(50)
        }
    }
}
