package com.kakao.t.platformcore.phone

import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.IntentFactory
import app.koin.KoinManager
import app.paymentmethod.repository.PaymentService
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.RegisterPhonePaymentActivity
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment4.PaymentProviders.PaymentMethodType2

/**
 * Phone payment sign-up: the screen opens the carrier page billing hands out; once the carrier is done the page ends the
 * screen and the phone is a payment method; closed before that, no phone is linked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterPhonePaymentActivityTest {

    @Test
    fun carrierPageLinksPhone() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.themed(app, RegisterPhonePaymentActivity::class.java)
        val payments = KoinManager.koin.get<PaymentService>()
        val start = runBlocking { payments.closePhone(); payments.preparePhoneRegister() }

        ActivityScenario.launch<RegisterPhonePaymentActivity>(IntentFactory.phoneRegister(app, start)).use { scenario ->
            scenario.onActivity { activity ->
                val web = activity.findViewById<WebView>(app.resources.getIdentifier("web_view", "id", app.packageName))!!
                PaymentSheet.waitUntil { shadowOf(web).lastLoadedUrl == start }
                // The carrier page does its part and moves the browser on.
                val page = URL(start).readText()
                val next = Regex("location.replace\\(\"([^\"]+)\"\\)").find(page)!!.groupValues[1]
                assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next))
                PaymentSheet.waitUntil { activity.isFinishing }
            }
        }
        val phones = runBlocking { payments.invalidateCache(); payments.getPaymentProviders(types = arrayOf(PaymentMethodType2.PHONE)) }
        assertTrue(phones.providers[PaymentMethodType2.PHONE]?.methods.orEmpty().isNotEmpty())
    }

    /** The user closes the carrier page without linking: the screen ends and no phone payment method exists. */
    @Test
    fun carrierPageClosedLinksNoPhone() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.themed(app, RegisterPhonePaymentActivity::class.java)
        val payments = KoinManager.koin.get<PaymentService>()
        val start = runBlocking { payments.closePhone(); payments.preparePhoneRegister() }

        ActivityScenario.launch<RegisterPhonePaymentActivity>(IntentFactory.phoneRegister(app, start)).use { scenario ->
            scenario.onActivity { activity ->
                val web = activity.findViewById<WebView>(app.resources.getIdentifier("web_view", "id", app.packageName))!!
                PaymentSheet.waitUntil { shadowOf(web).lastLoadedUrl == start }
                @Suppress("DEPRECATION") activity.onBackPressed() // the Back key, as the system hands it to the screen
                PaymentSheet.waitUntil { activity.isFinishing }
            }
        }
        val phones = runBlocking { payments.invalidateCache(); payments.getPaymentProviders(types = arrayOf(PaymentMethodType2.PHONE)) }
        assertTrue(phones.providers[PaymentMethodType2.PHONE]?.methods.orEmpty().isEmpty())
    }
}
