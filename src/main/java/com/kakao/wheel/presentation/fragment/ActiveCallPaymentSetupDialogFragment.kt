/*
 * Gives a payment setup dialog a point calculator, a coupon source and the main starting mode.
 * Coupons come from the PaymentViewModel held by the host activity, which is created lazily on the
 * first coupon fetch.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.PaymentViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.Coupon2
import org.koin.android.ext.android.getKoinScope
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import org.koin.androidx.viewmodel.resolveViewModel
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class ActiveCallPaymentSetupDialogFragment : PaymentSetupDialogFragment(), app.di5.WheelKoinAware {

    // Resolved against the host activity's ViewModelStore so the view model is shared with it
    private val paymentViewModel: PaymentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws when the fragment is not attached, so the first fetchCoupon call
        // must happen while it is attached.
        val viewModelStore = requireActivity().viewModelStore
        resolveViewModel(
            PaymentViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    override val calculator: TPointCalculator = TPointCalculatorImpl()
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // A null coupon result from the view model becomes an empty list, so the dialog never
            // receives null.
            return paymentViewModel.fetchCoupons().orEmpty()
        }
    }
    override val initialMode: InitialMode = InitialMode.MAIN

}
