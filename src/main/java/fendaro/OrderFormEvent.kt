/*
 * Order form events: open the reservation dialog, reset the reservation, or toast an Int message.
 */
package fendaro

sealed class OrderFormEvent {

    data object ReservationDialog: OrderFormEvent()

    data object ResetReservation: OrderFormEvent()

    data class ShowToast(val msg: Int) : OrderFormEvent()

}
