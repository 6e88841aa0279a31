/*
 * String constants naming reservation and seat kinds, grouped in one object.
 */
package presentation.reservation.seat

object ReserveTypes {
    const val advanceReserve = "advance_reserve"
    const val randomSeat = "random_seat"
    const val manualSeat = "manual_seat"

    const val normalReserve = "normal_reserve"
}
