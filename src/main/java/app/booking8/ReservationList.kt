/*
 * Wraps a list of Reservation2 items in one holder object.
 */
package app.booking8

class ReservationList(
    val reservationList: List<Reservation2>
)
