/*
 * Reads confirmBookingAsync from a ReservationState, either by invoking this object as a function
 * or through get.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal object ConfirmBookingAsyncProperty : (ReservationState) -> Any? {
    override fun invoke(state: ReservationState) = state.confirmBookingAsync

    fun get(state: ReservationState): Any? = state.confirmBookingAsync
}
