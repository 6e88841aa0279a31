/*
 * Wraps a list of ReservationSummary items in one holder object.
 */
package app.booking8

class ReservationSummaryList(
    val reservationList: List<ReservationSummary>
)
