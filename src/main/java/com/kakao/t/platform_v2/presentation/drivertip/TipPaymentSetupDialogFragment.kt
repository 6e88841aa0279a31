/*
 * Configures the shared payment setup dialog for tips. It supplies a T-point calculator and a
 * coupon provider that always returns an empty list, and it opens in MAIN mode.
 */
package com.kakao.t.platform_v2.presentation.drivertip

import app.koin.KoinHost
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment4.Coupon2

class TipPaymentSetupDialogFragment : PaymentSetupDialogFragment(), KoinHost {
    override val calculator: TPointCalculator = TPointCalculatorImpl()

    // Tips offer no coupons
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> = emptyList()
    }
    override val initialMode: InitialMode
        get() = InitialMode.MAIN
}
