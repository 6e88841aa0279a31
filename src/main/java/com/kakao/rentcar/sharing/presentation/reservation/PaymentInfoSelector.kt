/*
 * Reads the selected payment method from reservation state, or null when none is chosen.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import payment4.PaymentInfo

object PaymentInfoSelector : (ReservationState) -> PaymentInfo? {
    override fun invoke(state: ReservationState) = state.selectedPaymentInfo
}
