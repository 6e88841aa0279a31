package com.kakao.t.platform_v2.debt

import app.payment.setup.ButtonConfig
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import app.resources8.StringIds
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment.Coupon
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

internal class DebtPaymentSetupDialogFragment :
    PaymentSetupDialogFragment(),
    Gk.a_2 {

    override val initialMode = InitialMode.MAIN

    /**
     * T-points are switched off for this dialog.
     */
    override val calculator: TPointCalculator =
        TPointCalculatorImpl(isTPointUsed = false)

    override val buttonConfig: ButtonConfig
        get() {
            // This is read again on every access, and requireContext() throws if the fragment is
            // not attached.
            val baseText = requireContext().getString(StringIds.base_payment)
            return ButtonConfig(
                paymentScreenConfig = ButtonConfig.ButtonScreen(
                    confirmButtonText = ButtonConfig.ButtonText.CustomButtonText(baseText),
                ),
            )
        }

    override val couponProvider: CouponProvider =
        object : CouponProvider {
            // No coupons are ever offered, because the list is always empty.
            override suspend fun fetchCoupon(): List<Coupon> = emptyList()
        }
}
