/*
 * Constant string keys naming reservation results and types: card required, duplicate, sold out,
 * seat selection mode, advance or normal.
 */
package reservation.ui

object ReserveTypes {
    const val cardRequired = "card_required"
    const val duplicate = "duplicate"
    const val soldout = "soldout"
    const val manualSeat = "manual_seat"
    const val randomSeat = "random_seat"
    const val advanceReserve = "advance_reserve"
    const val normalReserve = "normal_reserve"
}
