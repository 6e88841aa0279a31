package com.kakao.t.platform_v2.presentation.drivertip

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.navigation.TipContract
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentService
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes

/** Tip the driver: pick an amount, pick the card in the payment sheet, pay; the caller gets the paid tip's payment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriverTipActivityTest {

    @Test
    fun payTipWithPickedCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.start(app)
        ScreenHost.themed(app, DriverTipActivity::class.java)
        val payments = KoinManager.koin.get<PaymentService>()
        // The user has a card in the pay app (other tests may have removed theirs).
        if (runBlocking { payments.getPaymentProviders("TAXI", arrayOf(PaymentMethodType2.CARD)) }.providers[PaymentMethodType2.CARD]!!.methods.isEmpty()) {
            PaymentRoutes.linkCard("Tip Card", "7777")
            payments.invalidateCache()
        }
        val card = runBlocking { payments.getPaymentProviders("TAXI", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]!!.methods.first()

        val intent = TipContract().createIntent(app, TipContract.TipArg("TAXI", "call-tip-1"))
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
            val result = TipContract().parseResult(scenario.result.resultCode, scenario.result.resultData) as TipContract.TipResult.Success
            assertEquals(card.id, (result.paymentInfo.paymentMethod as PaymentMethodChoice.NormalPaymentChoice).paymentMethod.id)
        }
    }
}
