/*
 * Payment setup dialog that supplies its own dependencies: the initial mode, a point calculator
 * and a coupon provider. The coupon provider is resolved from Koin lazily, with the current
 * MapState's originPrice as its parameter. That state is read from a FareMapViewModel that the
 * custom factory finds in an ancestor fragment or creates in the outermost one.
 */
package com.kakao.galnemex.presentation.payment

import payment.tpoint.TPointCalculatorImpl
import payment.tpoint.TPointCalculator
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.payment.setup.PaymentSetupDependencies
import app.payment.setup.CouponProvider
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.withState
import app.map.booking.FareMapViewModel
import app.payment.setup.InitialMode
import com.airbnb.mvrx.InternalMavericksApi
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
@Suppress("UNCHECKED_CAST")
class GalneMexPaymentSetupDialogFragment : PaymentSetupDialogFragment(), PaymentSetupDependencies {
    /**
     * The cast of FareMapViewModel::class to the MapState-typed class is unchecked, which the
     * Suppress annotation silences. FareMapViewModel serves as both the requested class and the
     * key class.
     */
    private val mapViewModelDelegate: Lazy<MavericksViewModel<MapState>> = GalneMexPaymentSetupDialogFragmentViewModelDelegate<GalneMexPaymentSetupDialogFragment, MavericksViewModel<MapState>>(FareMapViewModel::class as KClass<MavericksViewModel<MapState>>, true, GalneMexPaymentSetupDialogFragmentViewModelFactory(this, FareMapViewModel::class, FareMapViewModel::class), FareMapViewModel::class).provideDelegate(this, GalneMexPaymentSetupDialogFragment::mapViewModel)

    override val initialMode: InitialMode = InitialMode.MAIN

    override val calculator: TPointCalculator = TPointCalculatorImpl()

    /**
     * The lazy value is created once, under a lock, on first access. The parameter lambda reads
     * mapViewModel state when Koin resolves, so the first couponProvider access also resolves the
     * view model.
     */
    private val couponProviderDelegate: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        GalneMexPaymentSetupDialogFragmentCouponProvider(this, null) { withState(mapViewModel, GalneMexPaymentSetupDialogFragmentStateParams) })

    override val couponProvider: CouponProvider
            get() = this.couponProviderDelegate.value as CouponProvider

    /**
     * This downcast holds because the delegate requests FareMapViewModel as the view model class.
     */
    private val mapViewModel: FareMapViewModel
            get() = this.mapViewModelDelegate.value as FareMapViewModel
}
