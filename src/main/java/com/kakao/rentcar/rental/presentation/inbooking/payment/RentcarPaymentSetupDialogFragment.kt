/*
 * Sets up the shared payment setup dialog for rentcar booking so that it opens in main mode and
 * gets its coupons from the parent fragment's payment view model.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment2.PaymentViewModel
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class RentcarPaymentSetupDialogFragment : PaymentSetupDialogFragment() {
    /**
     * Taken from the parent fragment, so the dialog reads the same state as the screen that hosts
     * it.
     */
    private val paymentViewModel: PaymentViewModel by parentFragmentViewModel()

    override val initialMode: InitialMode = InitialMode.MAIN

    override val calculator: TPointCalculator = TPointCalculatorImpl()

    override val couponProvider: CouponProvider = object : CouponProvider {
        /** 쿠폰을 가져올 때 호출됩니다. */
        override suspend fun fetchCoupon() = paymentViewModel.getCoupons()
    }
}
