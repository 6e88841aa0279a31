package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import paymentcoupon.CouponProvider
import paymentmodel.Coupon2
import paymentmodel.DefaultPaymentCalculator
import paymentmodel.PaymentCalculator
import viewmodel.PaymentViewModel

class RentcarPaymentSetupDialogFragment : PaymentSetupDialogFragment() {
    // Looks up the view model in the parent fragments, creating it in the topmost one if none exists
    private val paymentViewModel: PaymentViewModel by parentFragmentViewModel()
    private val calculator: PaymentCalculator = DefaultPaymentCalculator()
    /**
     * The view model is read only when coupons are fetched, so creating this provider during
     * construction never touches the parent fragments.
     */
    private val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            return paymentViewModel.getCoupons()
        }
    }

    /**
     * Every call returns the same calculator instance made with this dialog.
     */
    override fun getCalculator(): PaymentCalculator = calculator
    override fun getCouponProvider(): CouponProvider = couponProvider
}
