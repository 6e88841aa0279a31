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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes

/** Unpaid fare: the screen shows the debt, the user pays it with the card in the sheet and the PIN, billing drops the debt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebtCollectionActivityTest {

    @Test
    fun payDebtWithPickedCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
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
        val debtId = PaymentRoutes.recordUnpaid("CONSIGNMENT", "call-debt-1", 23500, "Card declined", "Pangyo", "Gangnam")
        val card = runBlocking { payments.getPaymentProviders("CONSIGNMENT", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]!!.methods.first()

        val intent = DebtCollectContract().createIntent(app, DebtCollectContract.DebtCollectExtra("CONSIGNMENT", "call-debt-1", debtId))
        ActivityScenario.launchActivityForResult<DebtCollectionActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                PaymentSheet.pauseFrames()
                val rows = activity.findViewById<ViewGroup>(app.resources.getIdentifier("debts_layout", "id", app.packageName))!!
                PaymentSheet.waitUntil { rows.childCount > 1 }
                val texts = (0 until rows.childCount).mapNotNull { (rows.getChildAt(it) as? TextView)?.text?.toString() }
                assertTrue(texts.toString(), "Gangnam" in texts && plugin.name in texts)

                activity.findViewById<android.view.View>(app.resources.getIdentifier("pay", "id", app.packageName))!!.performClick()
                // The sheet starts on the card the fare was charged to; the user confirms it.
                PaymentSheet.click(app.getString(com.kakao.taxi.R.string.base_payment))
                // The PIN screen confirms the payment.
                PaymentSheet.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
                val pin = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            val result = DebtCollectContract().parseResult(scenario.result.resultCode, scenario.result.resultData)
            assertEquals(card.id, (result as DebtCollectContract.DebtCollectResult.Success).method.id)
        }
        assertTrue(runBlocking { KoinManager.koin.get<DebtRepository>().list("CONSIGNMENT") }.none { it.id == debtId })
    }
}
