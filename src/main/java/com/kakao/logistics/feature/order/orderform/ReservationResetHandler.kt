/*
 * Resets the reservation only when reservationInfo is non-null, passing the inverse flag:
 * reservationEnabled true sends false; a null reservation does nothing.
 */
package com.kakao.logistics.feature.order.orderform

internal class ReservationResetHandler(
    private val fragment: OrderFormFragment,
    private val reservationEnabled: Boolean,
) : (OrderFormState) -> Unit {
    override fun invoke(state: OrderFormState) {
        if (state.reservationInfo != null) {
            fragment.orderFormViewModel.resetReservation(!reservationEnabled)
        }
    }
}
