package com.kakao.t.platform_v2.debt

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.endpoint.PluginRegistry
import app.identity.PrilaZaResult
import app.koin.KoinManager
import app.navigation.DebtCollectContract
import app.paymentmethod.repository.DebtRepository
import app.paymentmethod.repository.PaymentService
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.plugin.VerticalPlugin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes

/**
 * Unpaid fare: the screen shows the debt, the user pays it with the card in the sheet and the PIN, billing drops
 * the debt; a card its issuer refuses leaves the debt unpaid and says why.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebtCollectionActivityTest {

    @Test
    fun payDebtWithPickedCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val plugin = start(app)
        val debtId = PaymentRoutes.recordUnpaid("CONSIGNMENT", "call-debt-1", 23500, "Card declined", "Pangyo", "Gangnam")
        val card = runBlocking { KoinManager.koin.get<PaymentService>().getPaymentProviders("CONSIGNMENT", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]!!.methods.first()

        val intent = DebtCollectContract().createIntent(app, DebtCollectContract.DebtCollectExtra("CONSIGNMENT", "call-debt-1", debtId))
        ActivityScenario.launchActivityForResult<DebtCollectionActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val texts = pay(app, activity)
                assertTrue(texts.toString(), "Gangnam" in texts && plugin.name in texts)
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            val result = DebtCollectContract().parseResult(scenario.result.resultCode, scenario.result.resultData)
            assertEquals(card.id, (result as DebtCollectContract.DebtCollectResult.Success).method.id)
        }
        assertTrue(runBlocking { KoinManager.koin.get<DebtRepository>().list("CONSIGNMENT") }.none { it.id == debtId })
    }

    /** The card the fare was charged to is refused by its issuer again: the member reads why, and the debt stays unpaid. */
    @Test
    fun refusedCardLeavesTheDebtUnpaid() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        val debtId = PaymentRoutes.recordUnpaid("CONSIGNMENT", "call-debt-2", 18000, "Card declined", "Jamsil", "Hongdae")
        val debts = KoinManager.koin.get<DebtRepository>()
        val key = runBlocking { debts.list("CONSIGNMENT") }.first { it.id == debtId }.card!!.autopay_card_key
        PaymentRoutes.refuseCard(key, true)
        try {
            val intent = DebtCollectContract().createIntent(app, DebtCollectContract.DebtCollectExtra("CONSIGNMENT", "call-debt-2", debtId))
            ActivityScenario.launch<DebtCollectionActivity>(intent).use { scenario ->
                scenario.onActivity { activity ->
                    pay(app, activity)
                    // The payment sheet was a dialog too: the alert is the one with a message.
                    fun message() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)
                    PaymentSheet.waitUntil { !message()?.text.isNullOrEmpty() }
                    assertEquals("The card issuer refused the payment", message()!!.text.toString())
                    assertFalse(activity.isFinishing)
                }
            }
        } finally {
            PaymentRoutes.refuseCard(key, false)
        }
        assertTrue(runBlocking { debts.list("CONSIGNMENT") }.any { it.id == debtId })
    }

    /** The consignment service's debt screen as the host opens it, the fare charged to a card in the pay app. */
    private fun start(app: Application): VerticalPlugin {
        PaymentSheet.startScreens(app)
        val plugin = Class.forName("com.kakao.consignment.vertical.ConsignPlugin").getDeclaredConstructor().newInstance() as VerticalPlugin
        ScreenHost.start(app, module {
            single<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable) { mapOf("CONSIGNMENT" to plugin) }
        })
        ScreenHost.themed(app, DebtCollectionActivity::class.java)
        val payments = KoinManager.koin.get<PaymentService>()
        // The fare was charged to a card in the pay app (other tests may have removed theirs).
        if (runBlocking { payments.getPaymentProviders("CONSIGNMENT", arrayOf(PaymentMethodType2.CARD)) }.providers[PaymentMethodType2.CARD]!!.methods.isEmpty()) {
            PaymentRoutes.linkCard("Debt Card", "8888")
            payments.invalidateCache()
        }
        return plugin
    }

    /** The debt listed, pay: the sheet starts on the card the fare was charged to, confirmed, and the PIN given. Returns the rows. */
    private fun pay(app: Application, activity: DebtCollectionActivity): List<String> {
        PaymentSheet.pauseFrames()
        val rows = activity.findViewById<ViewGroup>(app.resources.getIdentifier("debts_layout", "id", app.packageName))!!
        PaymentSheet.waitUntil { rows.childCount > 1 }
        val texts = (0 until rows.childCount).mapNotNull { (rows.getChildAt(it) as? TextView)?.text?.toString() }
        activity.findViewById<android.view.View>(app.resources.getIdentifier("pay", "id", app.packageName))!!.performClick()
        PaymentSheet.click(app.getString(com.kakao.taxi.R.string.base_payment))
        // The PIN screen confirms the payment.
        PaymentSheet.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pin = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))
        return texts
    }
}
