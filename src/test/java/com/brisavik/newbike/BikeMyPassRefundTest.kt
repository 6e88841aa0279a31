/*
 * Buys a pass through BikeApi before any screen exists, then drives BikePassActivity opened with
 * the my-pass detail action. The test opens the my-ticket tab, the bought pass and the refund,
 * confirms the dialog, picks a reason and confirms. It then checks the toast, the report recorded
 * by the stub routes, that the pass is gone from the user's tickets with its last payment
 * CANCELLED, and that the pass home shows again. Frames stay paused for the run, and the activity
 * is torn down in finally.
 */
package com.brisavik.newbike

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bike.service.BikeApi
import app.dialog.OptionDialog
import app.plugin.di.BikeKoinHolder
import com.brisavik.newbike.BikeScreens.click
import com.brisavik.newbike.BikeScreens.clickable
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.data.model.PassPaymentDto
import com.brisavik.newbike.presentation.pass.BikePassActivity
import com.brisavik.newbike.presentation.pass.PassHomeAction
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.BikeRoutes
import stubserver.StubServer

/**
 * The rider's bought pass in the pass home's my-pass tab (as the bike home's "my pass" opens it), its detail,
 * the refund (the server cancels the payment), then the refund reason reported and back at the pass home.
 */
@RunWith(RobolectricTestRunner::class)
class BikeMyPassRefundTest {

    /**
     * A getter, so each use reads the running test's application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun myPassDetailRefundAndReason() {
        StubServer.start()
        BikeScreens.bikePlugin()
        val api = BikeKoinHolder.bikeKoinInstance.koin.get<BikeApi>()
        val userPassId = runBlocking {
            // Bought directly so the screen finds the pass on its first load. Its user_pass_id is
            // kept to match against the report and the later lookups.
            api.buyPassProduct("P30", PassPaymentDto("card-1", "CARD", null, false, null, null)).user_pass_id
        }
        ShadowChoreographer.setPaused(true)
        val intent = BikePassActivity.getIntent(app, PassHomeAction.MyPassDetail(null), null, null, null)
        val passes = Robolectric.buildActivity(BikePassActivity::class.java, intent).setup()
        try {
            waitFor { clickable(passes.get(), app.getString(R.string.bike_pass_my_ticket)) }.click()
            // Matched by the literal product name the stub returns for P30.
            waitFor { clickable(passes.get(), "30-ride pass") }.click()
            waitFor { clickable(passes.get(), app.getString(R.string.bike_pass_do_refund)) }.click()
            val dialog = waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }
            dialog.positiveButton.performClick()
            waitFor { clickable(passes.get(), "Too expensive") }.click()
            waitFor { clickable(passes.get(), app.getString(R.string.base_confirm)) }.click()
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.bike_pass_refund_reason_complete_message) } }
            // last picks the newest pass_refund report, so reports left by earlier tests do not
            // count. Its body is JSON text.
            val report = BikeRoutes.reports().last { it["kind"] == "pass_refund" }["body"] as String
            // The body must name this pass's id and carry R2 for the reason picked; the body
            // itself is the assertion message.
            assertTrue(report, report.contains("\"user_pass_id\":\"$userPassId\"") && report.contains("R2"))
            // The refunded pass must no longer appear in the user's tickets.
            assertEquals(null, runBlocking { api.getUserPassTickets(false) }.data.find { it.id == userPassId })
            // The server-side cancel shows as the status of the pass's last payment.
            assertEquals("CANCELLED", runBlocking { api.getUserPassDetail(userPassId) }.payments.last().status)
            // Either text is enough to show the pass home is back.
            waitFor { node(passes.get()) { app.getString(R.string.bike_pass_show_purchase_history) in it.texts() || "1-day pass" in it.texts() } }
        } finally {
            passes.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }
}
