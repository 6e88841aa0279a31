/*
 * Holds constant route keys and builds a name for each Route.
 */
package app.home.reservation

import app.booking8.Route

object RouteNames {
  const val normalReserve = "normal_reserve"
  const val advanceReserve = "advance_reserve"
  fun getRouteName(route: Route): String {
    // For example, start A and end B on a weekend give "A_B_주말"; otherwise the suffix is "평일".
    return route.regionNameOnStart + "_" + route.regionNameOnEnd + "_" + if (route.isWeekEnd) "주말" else "평일"
  }
}
