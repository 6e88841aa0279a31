/*
 * Sets up the payment dialog for a pass subscription. Coupons come from the payment view model of
 * the parent fragment, points use a T-point calculator, and the dialog opens in main mode.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.pass.subscription.PassSubscriptionPaymentViewModel
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.brisavik.newbike.vertical.BikeKoinComponent
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment4.Coupon2

class PassSubscriptionPaymentSetupDialogFragment : PaymentSetupDialogFragment(), BikeKoinComponent {
    /**
     * Comes from the parent fragment, so the dialog shares that fragment's payment state.
     */
    private val passPaymentViewModel: PassSubscriptionPaymentViewModel by parentFragmentViewModel()

    override val calculator: TPointCalculator = TPointCalculatorImpl()

    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // A null coupon result becomes an empty list, so the dialog shows no coupons.
            return passPaymentViewModel.requestCoupons() ?: emptyList()
        }
    }

    override val initialMode: InitialMode = InitialMode.MAIN
}
