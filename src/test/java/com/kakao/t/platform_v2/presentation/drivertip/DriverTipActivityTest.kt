package com.kakao.t.platform_v2.presentation.drivertip

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.navigation.TipContract
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.TipService
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import payment4.PayTipInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes

/**
 * Tip the driver: pick an amount, pick the card in the payment sheet, pay; the caller gets the paid tip's
 * payment. A second tip for the same ride is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriverTipActivityTest {

    @Test
    fun payTipWithPickedCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val card = cardInThePayApp(app)
        val result = tip(app, "call-tip-1")
        assertEquals(card.id, ((result as TipContract.TipResult.Success).paymentInfo.paymentMethod as PaymentMethodChoice.NormalPaymentChoice).paymentMethod.id)
    }

    /** A second tip for the same ride: billing refuses it, the member is told and the caller hears of no tip. */
    @Test
    fun secondTipForTheSameRideIsRefused() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val card = cardInThePayApp(app)
        // The member tipped this ride once already.
        runBlocking { KoinManager.koin.get<TipService>().payTip(PayTipInfo("TAXI", "call-tip-twice", 1000, card.type.name, card.id, false)) }
        assertTrue(tip(app, "call-tip-twice") is TipContract.TipResult.Cancel)
        // The member reads billing's refusal, not the thanks.
        assertEquals("tip already paid", ShadowToast.getTextOfLatestToast())
    }

    private fun cardInThePayApp(app: Application): PaymentMethod2 {
        PaymentSheet.start(app)
        ScreenHost.themed(app, DriverTipActivity::class.java)
        val payments = KoinManager.koin.get<PaymentService>()
        // The user has a card in the pay app (other tests may have removed theirs).
        if (runBlocking { payments.getPaymentProviders("TAXI", arrayOf(PaymentMethodType2.CARD)) }.providers[PaymentMethodType2.CARD]!!.methods.isEmpty()) {
            PaymentRoutes.linkCard("Tip Card", "7777")
            payments.invalidateCache()
        }
        return runBlocking { payments.getPaymentProviders("TAXI", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]!!.methods.first()
    }

    /** The ride's tip screen: the second amount, the card picked in the payment sheet, pay; what the caller gets. */
    private fun tip(app: Application, callId: String): TipContract.TipResult {
        val intent = TipContract().createIntent(app, TipContract.TipArg("TAXI", callId))
        ActivityScenario.launchActivityForResult<DriverTipActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                PaymentSheet.pauseFrames()
                val amounts = activity.findViewById<RecyclerView>(app.resources.getIdentifier("rv_amounts", "id", app.packageName))!!
                PaymentSheet.waitUntil { amounts.childCount > 0 }
                amounts.getChildAt(1).performClick()
                activity.findViewById<android.view.View>(app.resources.getIdentifier("vw_pay_info", "id", app.packageName))!!.performClick()
                PaymentSheet.click("Pay card")
                PaymentSheet.click(app.getString(com.kakao.taxi.R.string.payment_setup_dialog_apply))
                val pay = activity.findViewById<android.view.View>(app.resources.getIdentifier("btn_pay", "id", app.packageName))!!
                PaymentSheet.waitUntil { pay.isEnabled }
                pay.performClick()
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            return TipContract().parseResult(scenario.result.resultCode, scenario.result.resultData)
        }
    }
}
