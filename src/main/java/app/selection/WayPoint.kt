/*
 * Holds a waypoint's name and one of two WayPointType values.
 */
package app.selection

data class WayPoint(
    val wayPointName: String,
    val type: WayPointType
) {
    enum class WayPointType {
        CONFIRM,
        HISTORY
    }
}
