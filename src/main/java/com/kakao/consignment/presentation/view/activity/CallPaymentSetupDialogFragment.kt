/*
 * Sets up a payment dialog that opens in main mode, uses its own calculator, and gets coupons from
 * a view model shared with the host activity.
 */
package com.kakao.consignment.presentation.view.activity

import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import payment4.Coupon2

class CallPaymentSetupDialogFragment : PaymentSetupDialogFragment(), ConsignKoinComponent {

    override val initialMode = InitialMode.MAIN

    /**
     * Created with each fragment instance rather than taken from Koin.
     */
    override val calculator: payment.tpoint.TPointCalculator = payment.tpoint.TPointCalculatorImpl()

    // Scoped to the host activity so the coupons come from the activity's view model
    private val couponViewModel: CouponPaymentViewModel by activityViewModel()

    /**
     * Each fetch suspends on the view model's fetchCoupons. The view model is resolved lazily on
     * first use, so fetching requires the fragment to be attached to its activity.
     */
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> = couponViewModel.fetchCoupons()
    }
}
