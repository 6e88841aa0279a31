/*
 * Configures the shared payment setup dialog for the option-select screen. It opens in MAIN mode
 * and routes coupon fetching and fare calculation to the activity-scoped PaymentViewModel3. Both
 * providers read paymentViewModel only when they are called, so the fragment must be attached to
 * its activity at that point.
 */
package com.kakao.taxi.ui.home

import app.di24.KoinProvider
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import app.taxi.payment.PaymentViewModel3
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2

class OptionSelectPaymentSetupDialogFragment : PaymentSetupDialogFragment(), KoinProvider {
    // Resolved against the hosting activity so the view model is shared with it
    val paymentViewModel by activityViewModel<PaymentViewModel3>()

    override val initialMode: InitialMode = InitialMode.MAIN

    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // A null coupon list from the view model becomes an empty list, so the dialog never
            // receives null here.
            return paymentViewModel.getCouponList() ?: emptyList()
        }
    }

    /**
     * Subclasses TPointCalculatorImpl but replaces calculate entirely, so results come from
     * calculateFare and not from the base implementation.
     */
    override val calculator: TPointCalculator = object : TPointCalculatorImpl() {
        override fun calculate(
            originPrice: Long,
            paymentProviderType: PaymentMethodType2,
            coupon: Coupon2?,
            tPointInfo: TPointCalculator.TPointCalcInfo
        ): TPointCalculator.CalculatorResult =
            paymentViewModel.calculateFare(originPrice, paymentProviderType, coupon, tPointInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
