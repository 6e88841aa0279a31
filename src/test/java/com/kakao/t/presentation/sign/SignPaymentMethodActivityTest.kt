package com.kakao.t.presentation.sign

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.ServerUrls
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.navigation.Navigation
import app.paymentmethod.repository.PaymentService
import app.sign.SignPaymentMethodViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes
import java.util.concurrent.TimeUnit

/**
 * The first payment method: the sign-up's completion screen offers more information, whose payment
 * screen hands the member over to KakaoPay in the messenger; the card linked there shows on return, and
 * next goes on to the vehicle registration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignPaymentMethodActivityTest {

    @Test
    fun cardLinkedInKakaoPayBecomesTheFirstPaymentMethod() {
        val app = AccountHost.logIn("first-card-member")
        ScreenHost.themed(app, SignCompleteActivity::class.java)
        ScreenHost.themed(app, SignPaymentMethodActivity::class.java)
        // The new member has no payment method yet: the cards others left on the stand-in are put back at the end.
        val payments = HomeKoin.homeKoinInstance.koin.get<PaymentService>()
        val others = runBlocking {
            payments.invalidateCache()
            payments.getPaymentProviders().providers[PaymentMethodType2.CARD]?.methods.orEmpty()
                .filterIsInstance<PaymentMethod2.KakaoPayCardMethod>()
        }
        runBlocking {
            others.forEach { payments.deleteCard("CARD", it.id) }
            payments.closePhone()
            payments.closePaypal()
            payments.invalidateCache()
        }
        // The messenger that holds KakaoPay is on the phone.
        val talk = KoinManager.koin.get<ServerUrls>().kakaoTalkPackageName.first()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = talk
            versionName = "10.4.0"
            applicationInfo = ApplicationInfo().apply { packageName = talk; enabled = true }
        })
        var card: String? = null
        try {
            val complete = Robolectric.buildActivity(SignCompleteActivity::class.java).setup().get()
            complete.findViewById<View>(R.id.optional_information)!!.performClick()
            val toPayment = shadowOf(complete).nextStartedActivityForResult
            assertEquals(SignPaymentMethodActivity::class.java.name, toPayment.intent.component!!.className)

            val payment = Robolectric.buildActivity(SignPaymentMethodActivity::class.java, toPayment.intent).setup()
            val screen = payment.get()
            idle()
            assertFalse(screen.findViewById<View>(R.id.submit)!!.isEnabled && screen.findViewById<View>(R.id.card_register_success)!!.isShown)
            // As a member would, the screen's first load of the methods ends before KakaoPay opens: a load still
            // on its way would fill the cache again after opening KakaoPay clears it.
            val model = SignPaymentMethodActivity::class.java.getDeclaredField("paymentViewModel\$delegate")
                .apply { isAccessible = true }.get(screen) as Lazy<*>
            next { withState(model.value as SignPaymentMethodViewModel) { it.paymentProviders }.takeIf { it.complete } }
            screen.findViewById<View>(R.id.register)!!.performClick()
            val kakaoPay = next { shadowOf(screen).nextStartedActivityForResult }.intent
            assertEquals("kakaotalk://kakaopay/autopay/connect_service", kakaoPay.data!!.buildUpon().clearQuery().build().toString())
            assertEquals("TAXI", kakaoPay.data!!.getQueryParameter("app"))

            // In KakaoPay the member links a card, then comes back to the app.
            card = PaymentRoutes.linkCard("Shinhan Card", "4455")
            payment.pause().resume()
            next { screen.findViewById<View>(R.id.card_register_success)!!.takeIf { it.visibility == View.VISIBLE } }
            assertEquals("Shinhan Card 4455", screen.findViewById<TextView>(R.id.register)!!.text.toString())
            assertFalse(screen.findViewById<View>(R.id.later)!!.isEnabled)
            screen.findViewById<View>(R.id.submit)!!.performClick()
            assertEquals(true, screen.isFinishing)

            shadowOf(complete).receiveResult(toPayment.intent, Activity.RESULT_CANCELED, null)
            val vehicle = shadowOf(complete).nextStartedActivityForResult.intent
            assertEquals(Navigation.vehicle(complete, "SIGN_UP").dataString, vehicle.dataString)
        } finally {
            card?.let { runBlocking { payments.deleteCard("CARD", it) } }
            others.forEach { PaymentRoutes.linkCard(it.cardCorpName, it.displayMethodNameMessage.takeLast(4)) }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    private fun <T> next(found: () -> T?): T {
        repeat(300) {
            idle()
            found()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }
}
