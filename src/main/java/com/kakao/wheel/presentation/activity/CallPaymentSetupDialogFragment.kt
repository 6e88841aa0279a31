/*
 * Fills in the parts of the payment setup dialog that its base class leaves open: a point
 * calculator, a coupon source and the starting mode. Coupons come from the view model that belongs
 * to the host activity.
 */
package com.kakao.wheel.presentation.activity

import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.Coupon2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import app.wheel.call.PaymentViewModel2

class CallPaymentSetupDialogFragment(
    val onSuccessPayment: (() -> Unit)? = null,
) : PaymentSetupDialogFragment(), KoinComponent {
    /**
     * Scoped to requireActivity(), so fetchCoupon can run only while the fragment is attached.
     */
    private val paymentViewModel by viewModel<PaymentViewModel2>(ownerProducer = { requireActivity() })

    override val calculator: TPointCalculator = TPointCalculatorImpl()
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> = paymentViewModel.fetchCoupons()
    }
    override val initialMode: InitialMode = InitialMode.MAIN
}
