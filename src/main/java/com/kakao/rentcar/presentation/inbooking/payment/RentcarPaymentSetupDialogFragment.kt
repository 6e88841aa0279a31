package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment4.Coupon2

class RentcarPaymentSetupDialogFragment : PaymentSetupDialogFragment() {
    // Looks up the view model in the parent fragments, creating it in the topmost one if none exists
    private val paymentViewModel: PaymentViewModel by parentFragmentViewModel()
    override val initialMode: InitialMode = InitialMode.MAIN

    override val calculator: TPointCalculator = TPointCalculatorImpl()
    /**
     * The view model is read only when coupons are fetched, so creating this provider during
     * construction never touches the parent fragments.
     */
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            return paymentViewModel.getCoupons()
        }
    }

}
