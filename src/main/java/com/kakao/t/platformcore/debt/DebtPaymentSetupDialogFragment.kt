package com.kakao.t.platformcore.debt

import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import coupon.CouponProvider
import iw.a_2
import payment.Coupon
import payment.DefaultPaymentCalculator
import payment.PaymentCalculator

class DebtPaymentSetupDialogFragment : PaymentSetupDialogFragment(), a_2 {
    override val calculator: PaymentCalculator = DefaultPaymentCalculator()
    /**
     * Debt payments are offered no coupons, since fetchCoupon always returns an empty list.
     */
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon> = emptyList()
    }
}
