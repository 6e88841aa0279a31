package com.brisavik.newbike

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import app.bike.service.BikeApi
import app.dialog.OptionDialog
import app.identity.PrilaZaResult
import app.koin.KoinManager
import app.payment.dialogs.showLockedKakaoPayDialog
import app.paymentmethod.repository.PaymentService
import app.plugin.di.BikeKoinHolder
import com.brisavik.newbike.BikeScreens.click
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.data.model.PassRefundDto
import com.brisavik.newbike.presentation.pass.BikePassActivity
import com.brisavik.newbike.presentation.pass.PassHomeAction
import com.kakao.taxi.R
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes
import stubserver.StubServer

/**
 * A pass bought from the pass home. The tapped pass opens its purchase detail, the terms are agreed, the
 * purchase is paid with the rider's registered card behind the PIN, the server keeps the purchase charged to that
 * card, and the my-pass tab shows the pass.
 */
@RunWith(RobolectricTestRunner::class)
class BikePassPurchaseTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The node showing all of [texts], waited for; the screen's texts are told when none comes. */
    private fun <T : Any> seen(activity: Activity, texts: List<String>, pick: (SemanticsNode) -> T?): T = try {
        waitFor { node(activity) { n -> texts.all { it in n.texts() } }?.let(pick) }
    } catch (e: IllegalStateException) {
        val shown = mutableListOf<String>()
        node(activity) { shown += it.texts(); false }
        throw IllegalStateException("no $texts among ${shown.filter { it.isNotBlank() }}", e)
    }

    /** Clicks what shows all of [texts] (the text itself or the row or card around it). */
    private fun tap(activity: Activity, vararg texts: String, enabledOnly: Boolean = false) = seen(activity, texts.toList()) { n ->
        generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
            ?.takeIf { !enabledOnly || SemanticsProperties.Disabled !in it.config }
    }.click()

    @Test
    fun passBoughtWithTheCardBehindThePinShowsInMyPasses() {
        StubServer.start()
        val plugin = BikeScreens.bikePlugin()
        // Coupons and the rider's properties are asked for where the rider stands.
        BikeScreens.standAt(Location(37.4010, 127.1080))
        // The rider's card is linked (in the pay app) and is the one last used for bikes.
        val cardKey = runBlocking {
            val payments = KoinManager.koin.get<PaymentService>()
            val key = PaymentRoutes.linkCard("Bike Card", "1234")
            payments.invalidateCache()
            plugin.updateLastPaymentMethod(
                payments.getPaymentProviders("BIKE", arrayOf(PaymentMethodType2.CARD)).providers[PaymentMethodType2.CARD]!!
                    .methods.first { it.id == key }
            )
            key
        }
        ShadowChoreographer.setPaused(true)
        val intent = BikePassActivity.getIntent(app, PassHomeAction.PassHomeActionDefault(null), null, null, null)
        val passes = Robolectric.buildActivity(BikePassActivity::class.java, intent).setup()
        try {
            tap(passes.get(), "1-day pass")
            // The terms are agreed; with the card the button buys the pass.
            tap(passes.get(), "구매 약관 전체 동의")
            tap(passes.get(), app.getString(R.string.bike_pass_purchase_button_title_normal), enabledOnly = true)
            // The PIN screen confirms the payment.
            val pin = waitFor {
                generateSequence { shadowOf(passes.get()).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" }
            }
            shadowOf(passes.get()).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))
            val dialog = waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }
            val api = BikeKoinHolder.bikeKoinInstance.koin.get<BikeApi>()
            val bought = runBlocking { api.getUserPassTickets(false) }.data.single { it.pass_id == "P1" }
            assertEquals("1-day pass", bought.name)
            assertEquals(cardKey, runBlocking { api.getUserPassDetail(bought.id) }.payments.single().pay_method_name)
            dialog.positiveButton.performClick()
            tap(passes.get(), app.getString(R.string.bike_pass_my_ticket))
            // The my-pass tab lists the bought pass: its card opens the pass's own detail.
            tap(passes.get(), "1-day pass", app.getString(R.string.bike_pass_first_using_message))
            seen(passes.get(), listOf(app.getString(R.string.bike_pass_do_refund))) { it }
            // The pass goes back (refunded), so later tests meet a rider without one.
            runBlocking { api.refundPass(PassRefundDto(bought.id)) }
        } finally {
            passes.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** The dialog for a locked pay account (the server's 4231) tells of the lock, not of a disconnected account. */
    @Test
    fun lockedPayAccountDialogTellsOfTheLock() {
        StubServer.start()
        BikeScreens.bikePlugin()
        ShadowChoreographer.setPaused(true)
        val intent = BikePassActivity.getIntent(app, PassHomeAction.PassHomeActionDefault(null), null, null, null)
        val passes = Robolectric.buildActivity(BikePassActivity::class.java, intent).setup()
        try {
            seen(passes.get(), listOf("1-day pass")) { it }
            passes.get().supportFragmentManager.fragments.first().showLockedKakaoPayDialog()
            val dialog = ShadowDialog.getLatestDialog() as OptionDialog
            assertEquals(app.getString(R.string.base_pay_error_pay_pin_failure_banned), dialog.binding.tvMessage.text.toString())
            dialog.dismiss()
        } finally {
            passes.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }
}
