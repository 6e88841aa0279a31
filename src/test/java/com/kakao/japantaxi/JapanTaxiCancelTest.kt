package com.kakao.japantaxi

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.kakao.japantaxi.JapanTaxiScreens.bookRide
import com.kakao.japantaxi.JapanTaxiScreens.waitFor
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.feature.push.PushMessageHandler
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext
import com.kakao.japantaxi.presentation.cancel.CancelConfirmActivity
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.JapanTaxiRoutes

/**
 * The cancel screen, as the ride's screen opens it from its cancel item while the taxi is on
 * its way: when the taxi was matched and what cancelling costs, the area's reasons to pick from,
 * the words typed for "Other", and the cancel that ends the booking on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class JapanTaxiCancelTest {

    private val koin get() = JapanTaxiKoinContext.koin
    private var srl = -1L

    @Before
    fun setUp() {
        JapanTaxiScreens.start()
        srl = bookRide()
        JapanTaxiRoutes.assign(srl)
    }

    @After
    fun tearDown() {
        // Ends on the stand-in what a failed test left going.
        if (srl > 0 && JapanTaxiRoutes.status(srl) != "Canceled") {
            repeat(4) { JapanTaxiRoutes.drive(srl) }
        }
        koin.get<ActiveBookingStore>().bookingId = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rules shown, "Other" picked with the rider's words, the taxi cancelled for them. */
    @Test
    fun taxiOnItsWayIsCancelledForTheWordsTyped() {
        val screen = Robolectric.buildActivity(CancelConfirmActivity::class.java).setup().get()
        val caution = screen.requireViewById<TextView>(R.id.tv_cancel_confirm_caution)
        waitFor { caution.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(caution.text.toString(), "500" in caution.text)
        assertTrue(screen.requireViewById<TextView>(R.id.tv_cancel_confirm_dispatched_time).text.isNotEmpty())

        // The area's reasons open as the screen starts; "Other" asks for the rider's words.
        pick("Other")
        val words = screen.requireViewById<EditText>(R.id.et_cancel_confirm_reason)
        val submit = screen.requireViewById<Button>(R.id.btn_cancel_confirm_submit)
        assertEquals(View.VISIBLE, words.visibility)
        assertFalse(submit.isEnabled)
        words.setText("I found a ride")
        assertTrue(submit.isEnabled)
        submit.performClick()

        waitFor { screen.isFinishing.takeIf { it } }
        assertEquals("Canceled", JapanTaxiRoutes.status(srl))
        assertEquals("I found a ride", runBlocking { koin.get<BookingRepository>().getBooking(srl) }.canceled!!.reason)
        assertEquals(null, koin.get<ActiveBookingStore>().bookingId)
    }

    /** A reason picked from the list is sent as it is; picking another reason drops the words typed. */
    @Test
    fun reasonPickedAfterTypingIsSentWithoutTheWords() {
        val screen = Robolectric.buildActivity(CancelConfirmActivity::class.java).setup().get()
        pick("Other")
        screen.requireViewById<EditText>(R.id.et_cancel_confirm_reason).setText("Never mind")

        screen.requireViewById<View>(R.id.tv_cancel_confirm_selector).performClick()
        pick("I changed my plans")
        assertEquals(View.GONE, screen.requireViewById<EditText>(R.id.et_cancel_confirm_reason).visibility)
        assertEquals("I changed my plans", screen.requireViewById<TextView>(R.id.tv_cancel_confirm_selector).text.toString())
        screen.requireViewById<Button>(R.id.btn_cancel_confirm_submit).performClick()

        waitFor { screen.isFinishing.takeIf { it } }
        assertEquals("I changed my plans", runBlocking { koin.get<BookingRepository>().getBooking(srl) }.canceled!!.reason)
    }

    /**
     * A rider on board can't cancel: the screen opened on board closes, and so does one left open
     * when the push tells the rider boarded; the ride goes on.
     */
    @Test
    fun rideOnBoardClosesTheCancelScreen() {
        val open = Robolectric.buildActivity(CancelConfirmActivity::class.java).setup().get()
        waitFor { open.requireViewById<TextView>(R.id.tv_cancel_confirm_caution).text.toString().takeIf { it.isNotEmpty() } }
        assertFalse(open.isFinishing)
        repeat(3) { JapanTaxiRoutes.drive(srl) }
        assertEquals("OnBoard", JapanTaxiRoutes.status(srl))
        PushMessageHandler(ApplicationProvider.getApplicationContext()).receiveMessage(JapanTaxiRoutes.statusPush(srl))
        waitFor { open.isFinishing.takeIf { it } }

        val screen = Robolectric.buildActivity(CancelConfirmActivity::class.java).setup().get()
        waitFor { screen.isFinishing.takeIf { it } }
        assertEquals("OnBoard", JapanTaxiRoutes.status(srl))
        assertEquals(srl, koin.get<ActiveBookingStore>().bookingId)
    }

    /** Taps the reason titled [title] in the reasons' list the screen shows. */
    private fun pick(title: String) {
        val row = waitFor {
            val list = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull()
            list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { row -> views(row).any { (it as? TextView)?.text?.toString() == title } } }
        }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())
}
