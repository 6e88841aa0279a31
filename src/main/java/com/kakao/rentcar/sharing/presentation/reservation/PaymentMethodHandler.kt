/*
 * Handles a payment method click by logging it first. With no method it requests the setup dialog
 * without initial input; with a method it opens the setup dialog for it, using the current fare.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions
import com.airbnb.mvrx.withState
import payment4.PaymentInfo

class PaymentMethodHandler(
    private val fragment: ReservationFragment,
) : (PaymentInfo?) -> Unit {
    override fun invoke(paymentInfo: PaymentInfo?) {
        ReservationConfirmActions.clickPaymentMethode()
        if (paymentInfo == null) {
            fragment.reservationViewModel.onShowPaymentSetUpDialog(isNeedInitInput = false)
        } else {
            withState(fragment.reservationViewModel, FareUpdater(fragment, paymentInfo))
        }
    }
}
