package com.kakao.t.library.paymentdialog.v2

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.payment.PaymentSetupConfig
import app.resources8.StringIds
import app.ui.util.format
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentService
import com.kakao.t.Application
import com.kakao.t.platform_v2.presentation.drivertip.TipPaymentSetupDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment.tpoint.toTPointCalcInfo
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointState
import payment4.TPointUser
import payment4.UseStatus
import stubserver.PaymentRoutes

/** The payment setup sheet a vertical opens: it loads the billing stand-in's methods, the user picks one, the caller gets it; a refused coupon code; T points used. */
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

        val results = openSheet(app, FeatureSupport.NotSupport)
        PaymentSheet.click("Other methods")
        PaymentSheet.click(app.getString(com.kakao.taxi.R.string.payment_setup_dialog_apply))
        PaymentSheet.waitUntil { results.isNotEmpty() }

        // The method the user applied is one the billing stand-in holds (earlier tests may have linked more).
        val picked = (results.single().paymentMethod as PaymentMethodChoice.NormalPaymentChoice).paymentMethod.id
        val held = runBlocking { payments.invalidateCache(); payments.getPaymentProviders("TIP", arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.PHONE)) }
        assertTrue(picked in held.providers.values.flatMap { it.methods }.map { it.id })
    }

    /** A coupon code the gateway refuses: the sheet shows the gateway's message under the code field and stays open. */
    @Test
    fun refusedCouponCodeShowsTheGatewaysMessage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.start(app)
        // The member pays by card (coupons go with a card, not with the sheet's direct payment).
        val payments = KoinManager.koin.get<PaymentService>()
        if (runBlocking { payments.getPaymentProviders("TIP", arrayOf(PaymentMethodType2.CARD)) }.providers[PaymentMethodType2.CARD]!!.methods.isEmpty()) {
            PaymentRoutes.linkCard("Coupon Card", "8888")
            payments.invalidateCache()
        }
        val results = openSheet(app, FeatureSupport.Support)
        PaymentSheet.click("Pay card")
        // The coupon row of a member without coupons; its change button opens the coupon box.
        PaymentSheet.tapEndOf("쿠폰. " + app.getString(com.kakao.taxi.R.string.lib_pay_set_coupon_empty))
        PaymentSheet.type("NOSUCHCODE")
        PaymentSheet.pressDone()
        PaymentSheet.waitUntil { PaymentSheet.shows("This coupon code is not valid.") }
        assertTrue(results.isEmpty())
    }

    /**
     * The member's T points used in the sheet: switched on at the point row and applied with the card, the
     * payment info handed back uses them, and the amount charged is lowered by them as the app's calculator computes it.
     */
    @Test
    fun pointsSwitchedOnLowerTheAmountCharged() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.start(app)
        val payments = KoinManager.koin.get<PaymentService>()
        if (runBlocking { payments.getPaymentProviders("TIP", arrayOf(PaymentMethodType2.CARD)) }.providers[PaymentMethodType2.CARD]!!.methods.isEmpty()) {
            PaymentRoutes.linkCard("Point Card", "6666")
            payments.invalidateCache()
        }
        // The member registered a T point and charged 1,200 points on the T point pages.
        PaymentRoutes.setTPoint(1200)
        payments.invalidateCache()
        try {
            val results = openSheet(app, FeatureSupport.NotSupport, FeatureSupport.Support)
            PaymentSheet.click("Pay card")
            // The point row's button ("사용") switches the points on.
            PaymentSheet.tapEndOf("샘플 포인트. 1,200 포인트 보유")
            // The sheet's total: the 5,000 tip less the points.
            PaymentSheet.waitUntil { PaymentSheet.shows(StringIds.lib_pay_set_price_format.format(app, "n" to "3,800").toString()) }
            PaymentSheet.click(app.getString(com.kakao.taxi.R.string.payment_setup_dialog_apply))
            PaymentSheet.waitUntil { results.isNotEmpty() }

            val info = results.single()
            assertTrue(info.isPointApplied())
            val method = (info.paymentMethod as PaymentMethodChoice.NormalPaymentChoice).paymentMethod
            val charged = TPointCalculatorImpl().calculate(5000L, method.type, null, info.tPoint.pointInfo.toTPointCalcInfo())
            assertEquals(1200L, charged.appliedTPointAmount)
            assertEquals(TPointCalculator.Amount.FixedAmount(3800L), charged.resultAmount)
        } finally {
            PaymentRoutes.setTPoint(0)
            payments.invalidateCache()
        }
    }

    /** The tip's payment sheet (coupons and points as the caller supports them) over a screen; what it hands back. */
    private fun openSheet(app: Application, couponSupport: FeatureSupport, pointSupport: FeatureSupport = FeatureSupport.NotSupport): List<PaymentInfo> {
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
            PaymentSetupConfig("TIP", pointSupport, couponSupport, arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.PHONE)),
        )
        return results
    }
}
