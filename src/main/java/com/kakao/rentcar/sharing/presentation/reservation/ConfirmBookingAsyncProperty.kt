package com.kakao.rentcar.sharing.presentation.reservation

/**
 * Singleton selector for the confirm-booking async state.
 */
internal object ConfirmBookingAsyncProperty : (ReservationState) -> Any? {
    override fun invoke(state: ReservationState) = state.confirmBookingAsync
}
