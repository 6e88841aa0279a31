/*
 * Reservation-number booking row; its generated equality compares the number string.
 */
package app.operation

data class ReservationNumberVo(val reservationNumber: String) : BookingItem(ViewType.RESERVATION_NUMBER)
