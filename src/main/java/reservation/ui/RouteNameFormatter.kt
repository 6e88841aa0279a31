/*
 * Builds a route label by joining both direction names with a weekday or weekend tag, separated by
 * underscores.
 */
package reservation.ui

import app.booking8.RouteDirection

object RouteNameFormatter {
    const val advanceReserve = "advance_reserve"
    const val normalReserve = "normal_reserve"

    fun getRouteName(
        routeUpDirection: RouteDirection,
        routeDownDirection: RouteDirection,
        isWeekEnd: Boolean
    ): String {
        // For example, up "A", down "B" and isWeekEnd true give "A_B_주말".
        val dayOfWeek = if (isWeekEnd) "주말" else "평일"
        return "${routeUpDirection.directionName}_${routeDownDirection.directionName}_${dayOfWeek}"
    }
}
