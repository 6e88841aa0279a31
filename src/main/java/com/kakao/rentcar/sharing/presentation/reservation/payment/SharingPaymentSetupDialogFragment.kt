/*
 * Sets up the reservation payment dialog. Points are calculated by a new TPointCalculatorImpl,
 * coupons are loaded on demand from the parent fragment's ReservationViewModel, and the dialog
 * opens in MAIN mode.
 */
package com.kakao.rentcar.sharing.presentation.reservation.payment

import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.rentcar.sharing.presentation.reservation.ReservationViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.Coupon2
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class SharingPaymentSetupDialogFragment : PaymentSetupDialogFragment() {
    private val reservationViewModel: ReservationViewModel by parentFragmentViewModel()
    override val calculator: TPointCalculator = TPointCalculatorImpl()
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // Uses the view model shared by the parent fragment, so this dialog must be shown as
            // that fragment's child.
            return reservationViewModel.getCoupons()
        }
    }
    override val initialMode: InitialMode = InitialMode.MAIN
}
