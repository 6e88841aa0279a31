package com.kakao.t.library.paymentdialog.v2

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentService
import com.kakao.t.Application
import com.kakao.t.platform_v2.presentation.drivertip.TipPaymentSetupDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointState
import payment4.TPointUser
import payment4.UseStatus

/** The payment setup sheet a vertical opens: it loads the billing stand-in's methods, the user picks one, the caller gets it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentSetupDialogFragmentTest {

    @Test
    fun pickedMethodReachesTheCaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.start(app)
        // The user links a phone at the stand-in's carrier page, whatever methods earlier tests left.
        val payments = KoinManager.koin.get<PaymentService>()
        java.net.URL(runBlocking { payments.preparePhoneRegister() }).readText()
        payments.invalidateCache()

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        controller.setup()
        val results = mutableListOf<PaymentInfo>()
        PaymentSetupDialogFragment.setFragmentResultListener(activity.supportFragmentManager, activity, { results += it }, {})
        val start = PaymentInfo(
            PaymentMethodChoice.UndeterminedPaymentChoice, false, null,
            TPointState(false, TPointUser("", TPointUser.UserStatus.UNREGISTER, false, TPointUser.Policy(0, 0, 0), 0, UseStatus.DISABLED, 0, 0, 0, 0)),
            FeatureSupport.NotSupport, FeatureSupport.NotSupport,
        )
        TipPaymentSetupDialogFragment().show(
            activity.supportFragmentManager, 5000L, start,
            PaymentSetupConfig("TIP", FeatureSupport.NotSupport, FeatureSupport.NotSupport, arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.PHONE)),
        )

        PaymentSheet.click("Other methods")
        PaymentSheet.click(app.getString(com.kakao.taxi.R.string.payment_setup_dialog_apply))
        PaymentSheet.waitUntil { results.isNotEmpty() }

        // The method the user applied is one the billing stand-in holds (earlier tests may have linked more).
        val picked = (results.single().paymentMethod as PaymentMethodChoice.NormalPaymentChoice).paymentMethod.id
        val held = runBlocking { payments.invalidateCache(); payments.getPaymentProviders("TIP", arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.PHONE)) }
        assertTrue(picked in held.providers.values.flatMap { it.methods }.map { it.id })
    }
}
