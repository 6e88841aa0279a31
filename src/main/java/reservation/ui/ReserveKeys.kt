/*
 * String keys naming reservation kinds and stages, exposed as compile-time constants.
 */
package reservation.ui

object ReserveKeys {
    const val advanceReserve = "advance_reserve"
    const val normalReserve = "normal_reserve"
    const val reserveReception = "reserve_reception"
    const val reserveConfirmation = "reserve_confirmation"
}
