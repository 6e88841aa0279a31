package com.kakao.rentcar.sharing.presentation.reservation

/**
 * Exposes confirmBookingAsync typed as Any?, so callers must cast to use it.
 */
internal object ConfirmBookingAsyncProperty {
    fun get(state: ReservationState): Any? = state.confirmBookingAsync
}
