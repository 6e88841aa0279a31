package com.kakao.gtrip.presentation.payment

import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.airbnb.mvrx.parentFragmentViewModel
import app.map.booking.FareMapViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import koin.setup.GalneMexKoinComponent
import org.koin.core.component.inject
import payment4.Coupon2
import payment.tpoint.TPointCalculator

class GalneMexPaymentSetupDialogFragment: PaymentSetupDialogFragment(), GalneMexKoinComponent  {
    override val initialMode: InitialMode = InitialMode.MAIN

    // Coupons are taken from the map view model of the parent fragment.
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> = mapViewModel.getCoupons()
    }

    /**
     * Resolved through Koin on first access rather than at construction.
     */
    override val calculator: TPointCalculator by inject()

    /**
     * Looked up lazily from the parent fragment, so this dialog must be shown by a fragment that
     * holds a FareMapViewModel.
     */
    private val mapViewModel: FareMapViewModel by parentFragmentViewModel()
}
