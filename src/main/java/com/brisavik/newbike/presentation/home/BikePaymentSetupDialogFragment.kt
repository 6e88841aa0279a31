/*
 * Configures the shared payment setup dialog so that it opens in main mode, loads coupons through
 * the parent's payment view model, and computes points with the default calculator.
 */
package com.brisavik.newbike.presentation.home

import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.brisavik.newbike.vertical.BikeKoinComponent
import payment4.Coupon2
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class BikePaymentSetupDialogFragment :
    PaymentSetupDialogFragment(),
    BikeKoinComponent {

    // Shared with the closest parent fragment that already holds it, otherwise created on the topmost parent
    private val paymentViewModel: HomePaymentSetupViewModel by parentFragmentViewModel()

    override val initialMode: InitialMode
        get() = InitialMode.MAIN

    /**
     * The view model is read only when fetchCoupon runs, not when this provider is built.
     */
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            return paymentViewModel.fetchCoupon()
        }
    }

    /**
     * Each dialog instance gets its own calculator.
     */
    override val calculator: TPointCalculator = TPointCalculatorImpl()
}
