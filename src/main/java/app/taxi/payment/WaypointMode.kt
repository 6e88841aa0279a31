/*
 * Enumerates the two waypoint modes, enabled and disabled.
 */
package app.taxi.payment

enum class WaypointMode {
    WAYPOINT_ENABLE,
    WAYPOINT_DISABLE,
}
