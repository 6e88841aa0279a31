/*
 * Configures a call's payment setup dialog: it supplies a point calculator, opens in main mode,
 * and serves coupons by forwarding to a payment view model kept in the host activity's store.
 */
package com.kakao.wheel.presentation.fragment

import payment4.Coupon2
import payment.tpoint.TPointCalculatorImpl
import payment.tpoint.TPointCalculator
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.wheel.call.PaymentViewModel2
import org.koin.core.component.KoinComponent
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import org.koin.android.ext.android.getKoinScope
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.resolveViewModel

class CallPaymentSetupDialogFragment : PaymentSetupDialogFragment(), KoinComponent {
    override val calculator: TPointCalculator = TPointCalculatorImpl()
    override val initialMode: InitialMode = InitialMode.MAIN

    /**
     * Each coupon fetch suspends on the view model, so the first fetch also triggers its lazy
     * resolution.
     */
    override val couponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> = paymentViewModel.fetchCoupons()
    }

    // Shared with the host activity: resolved through Koin from the activity's ViewModelStore.
    private val paymentViewModel: PaymentViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        // Resolution runs on first access and calls requireActivity, which throws if the fragment
        // is not attached at that moment.
        resolveViewModel(
            PaymentViewModel2::class,
            requireActivity().viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
    }

}
