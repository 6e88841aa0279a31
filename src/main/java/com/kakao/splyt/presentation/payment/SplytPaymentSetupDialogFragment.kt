/*
 * Adapts the shared payment setup dialog to this screen. Coupons come from the call view model
 * held by the parent fragments, the dialog opens in main mode, and the point calculator is
 * injected through Koin.
 */
package com.kakao.splyt.presentation.payment

import app.di.AppKoinComponent
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.splyt.presentation.call.CallViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import org.koin.android.ext.android.inject
import payment4.Coupon2
import payment.tpoint.TPointCalculator

class SplytPaymentSetupDialogFragment : PaymentSetupDialogFragment(), AppKoinComponent {

    // Looked up through the parent fragments; created on the topmost one if none holds it yet
    private val callViewModel: CallViewModel by parentFragmentViewModel()

    override val couponProvider: CouponProvider = object : CouponProvider {
        // Each fetch is forwarded to the call view model, which the delegate resolves on first
        // access, so this needs the fragment attached.
        override suspend fun fetchCoupon(): List<Coupon2> = callViewModel.getCoupons()
    }

    override val initialMode: InitialMode = InitialMode.MAIN

    override val calculator: TPointCalculator by inject()
}
