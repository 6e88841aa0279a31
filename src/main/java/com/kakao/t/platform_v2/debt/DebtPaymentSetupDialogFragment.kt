/*
 * Configures the shared payment setup dialog for paying a debt. It opens in main mode, labels the
 * confirm button with the base payment string and offers no coupons. Points are switched off
 * through the dialog's setup config rather than here.
 */
package com.kakao.t.platform_v2.debt

import app.koin.KoinHost
import app.payment.setup.PaymentSetupDialogButtonConfig
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import app.resources8.StringIds
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.Coupon2
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

internal class DebtPaymentSetupDialogFragment :
    PaymentSetupDialogFragment(),
    KoinHost {

    override val initialMode = InitialMode.MAIN

    /**
     * T-points stay off for this dialog through its setup config (pointSupport NotSupport).
     */
    override val calculator: TPointCalculator =
        TPointCalculatorImpl()

    /**
     * This is a getter, so the label is rebuilt on each read. requireContext throws if the
     * fragment is not attached, so it must only be read while the fragment is attached.
     */
    override val buttonConfig: PaymentSetupDialogButtonConfig
        get() {
            val baseText = requireContext().getString(StringIds.base_payment)
            return PaymentSetupDialogButtonConfig(
                paymentScreenConfig = PaymentSetupDialogButtonConfig.Screen(
                    confirmButtonText = PaymentSetupDialogButtonConfig.ButtonText.Custom(baseText),
                ),
            )
        }

    override val couponProvider: CouponProvider =
        object : CouponProvider {
            // Returns at once without loading anything, so the coupon list is always empty.
            override suspend fun fetchCoupon(): List<Coupon2> = emptyList()
        }
}
