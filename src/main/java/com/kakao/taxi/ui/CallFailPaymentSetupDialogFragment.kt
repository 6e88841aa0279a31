/*
 * Builds a payment setup dialog whose coupon lookup and fare calculation are both handed to an
 * activity-scoped payment view model. The coupon provider and the calculator each read the lazily
 * resolved view model, so it is resolved only on first use, and that first use must come after the
 * fragment is attached.
 */
package com.kakao.taxi.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.di24.KoinProvider
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import app.taxi.payment.PaymentViewModel3
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import payment4.Coupon2
import payment4.PaymentProviders

class CallFailPaymentSetupDialogFragment : PaymentSetupDialogFragment(),
    KoinProvider {
    // Resolved through Koin with the hosting activity as the view model store owner
    val paymentViewModel: PaymentViewModel3 by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws when the fragment is detached.
        val owner: ViewModelStoreOwner = requireActivity()
        resolveViewModel(
            PaymentViewModel3::class,
            owner.viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> = paymentViewModel.getCouponList()
    }
    /**
     * Only calculate is replaced here, and it returns the view model's result instead of the
     * parent's.
     */
    override val calculator: TPointCalculator = object : TPointCalculatorImpl() {
        override fun calculate(
            originPrice: Long,
            paymentProviderType: PaymentProviders.PaymentMethodType2,
            coupon: Coupon2?,
            tPointInfo: TPointCalculator.TPointCalcInfo
        ): TPointCalculator.CalculatorResult =
            paymentViewModel.calculateFare(originPrice, paymentProviderType, coupon, tPointInfo)
    }
    override val initialMode: InitialMode = InitialMode.MAIN

}
