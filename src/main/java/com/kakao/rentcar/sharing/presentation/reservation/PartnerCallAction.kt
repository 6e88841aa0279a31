/*
 * Takes the current reservation state once through withState and dials the partner number from the
 * loaded confirm booking.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.withState
import app.ui.util.makePhoneCall

/**
 * Calls the partner contact of the confirmed booking.
 */
internal class PartnerCallAction(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        withState(fragment.reservationViewModel) { state: ReservationState ->
            val partnerTel = state.confirmBookingAsync()?.partner?.contact
            // Nothing happens if the booking is not loaded or has no partner or contact.
            if (partnerTel != null) {
                fragment.requireContext().makePhoneCall(partnerTel)
            }
        }
    }
}
