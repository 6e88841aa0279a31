package com.kakao.galnemex.presentation.payment

import calculator.DefaultPaymentCalculator
import calculator.PaymentCalculator
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import component.PaymentSetupHost
import coupon.CouponProvider
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.withState
import viewmodel.MapViewModel

class GalneMexPaymentSetupDialogFragment : PaymentSetupDialogFragment(), PaymentSetupHost {
    /**
     * The factory throws when this dialog has no parent fragment, so it must be shown from inside
     * one.
     */
    private val mapViewModelDelegate: Lazy<MavericksViewModel<MapState>> = GalneMexPaymentSetupDialogFragmentViewModelDelegate(MapViewModel::class, true, GalneMexPaymentSetupDialogFragmentViewModelFactory(this, MapViewModel::class, MapViewModel::class), MapViewModel::class).provideDelegate(this, GalneMexPaymentSetupDialogFragment::mapViewModel)

    override val calculator: PaymentCalculator = DefaultPaymentCalculator()

    /**
     * Resolved once, on first access, with the originPrice from the map state at that moment;
     * later price changes never reach it.
     */
    private val couponProviderDelegate: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        GalneMexPaymentSetupDialogFragmentCouponProvider(this, null) { withState(mapViewModel, GalneMexPaymentSetupDialogFragmentStateParams) })

    override val couponProvider: CouponProvider
            get() = this.couponProviderDelegate.value as CouponProvider

    private val mapViewModel: MapViewModel
            get() = this.mapViewModelDelegate.value as MapViewModel
}
