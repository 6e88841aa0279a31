/*
 * Reducer that sets confirmBookingAsync to a Success wrapping the given booking; drop-off, fare
 * and payment fields stay unchanged.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Success
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking

private class ConfirmBookingSuccessReducer(
    private val booking: ConfirmBooking
) : (ReservationState) -> ReservationState {
    override fun invoke(
        state: ReservationState
    ): ReservationState {
        return state.copy(confirmBookingAsync = Success(booking))
    }
}
