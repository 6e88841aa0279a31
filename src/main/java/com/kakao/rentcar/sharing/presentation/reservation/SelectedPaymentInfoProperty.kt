/*
 * Reads selectedPaymentInfo from a reservation state, typed as Any.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal object SelectedPaymentInfoProperty {
    fun get(state: ReservationState): Any? = state.selectedPaymentInfo
}
