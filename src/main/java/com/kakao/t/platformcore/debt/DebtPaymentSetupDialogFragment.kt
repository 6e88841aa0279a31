/*
 * Sets up the payment dialog for debts: it opens in MAIN mode, computes T points with
 * TPointCalculatorImpl and offers no coupons.
 */
package com.kakao.t.platformcore.debt

import app.koin.KoinHost
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.Coupon2
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class DebtPaymentSetupDialogFragment : PaymentSetupDialogFragment(), KoinHost {
    override val initialMode = InitialMode.MAIN
    override val calculator: TPointCalculator = TPointCalculatorImpl()
    /**
     * The coupon fetch always returns an empty list, so there are never coupons to choose.
     */
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> = emptyList()
    }
}
