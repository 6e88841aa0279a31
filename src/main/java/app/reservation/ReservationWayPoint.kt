/*
 * Either no waypoint change (Empty), or an update pairing a waypoint string with an Int position.
 */
package app.reservation

sealed class ReservationWayPoint {
    object Empty : ReservationWayPoint()
    data class ReservationWayPointUpdate(val item: String, val position: Int) : ReservationWayPoint()
}
