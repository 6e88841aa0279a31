/*
 * Reads initialPaymentInfoAsync from a reservation state, returned as Any.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal object InitialPaymentInfoAsyncProperty {
    fun get(state: ReservationState): Any? = state.initialPaymentInfoAsync
}
