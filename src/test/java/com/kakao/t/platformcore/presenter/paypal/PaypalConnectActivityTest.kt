package com.kakao.t.platformcore.presenter.paypal

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.identity.CardDetail
import app.koin.KoinManager
import app.paymentmethod.repository.PaymentService
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentProviders.PaymentProvider.ProviderStatus

/**
 * PayPal: the app's PayPal link (`CardDetail`, which the payment methods screen's PayPal row opens) opens the
 * connect screen, which asks billing for a client token and hands it to Braintree's PayPal client. Braintree's servers are
 * not here: the SDK takes no authorization from the stand-in's token, the screen shows the common error and
 * ends cancelled, and PayPal stays unlinked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaypalConnectActivityTest {

    @Test
    fun paypalLinkHandsTheTokenToBraintreeAndEndsCancelled() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.themed(app, PaypalConnectActivity::class.java)
        val payments = KoinManager.koin.get<PaymentService>()
        runBlocking { payments.closePaypal(); payments.invalidateCache() }

        // The link every PayPal entry opens (the payment methods screen's PayPal row, the payment sheet, the web pages' scheme).
        val register = CardDetail().createIntent(app, Unit)
        assertEquals("kakaot://register_paypal", register.dataString)
        assertEquals(PaypalConnectActivity::class.java.name, app.packageManager.resolveActivity(register, 0)!!.activityInfo.name)

        // Braintree's client reports through WorkManager, which a device starts from the merged manifest's start-up provider.
        if (runCatching { WorkManager.getInstance(app) }.isFailure) WorkManager.initialize(app, Configuration.Builder().build())
        val connect = Robolectric.buildActivity(PaypalConnectActivity::class.java, register.setClass(app, PaypalConnectActivity::class.java)).setup().get()
        PaymentSheet.waitUntil { connect.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(connect).resultCode)
        assertEquals(app.getString(StringIds.base_error_common), ShadowToast.getTextOfLatestToast())
        val paypal = runBlocking { payments.invalidateCache(); payments.getPaymentProviders(types = arrayOf(PaymentMethodType2.PAYPAL)) }
        assertEquals(ProviderStatus.UNLINKED, paypal.providers.getValue(PaymentMethodType2.PAYPAL).status)
    }
}
