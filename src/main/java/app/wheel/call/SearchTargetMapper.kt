/*
 * Converts between the domain Where and the library SearchTarget in both directions; origin and
 * destination map one to one, and waypoints carry their index.
 */
package app.wheel.call

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.wheel.domain.model.api.Where

/**
 * A waypoint with a null index becomes Waypoint(1), so converting back gives WAYPOINT(1), not the
 * null index.
 */
fun Where.toTarget(): SearchTarget {
    return when (this) {
        is Where.ORIGIN -> SearchTarget.Origin
        is Where.DESTINATION -> SearchTarget.Destination
        is Where.WAYPOINT -> SearchTarget.Waypoint(index ?: 1)
    }
}

fun SearchTarget.toWhere(): Where {
    return when (this) {
        SearchTarget.Origin -> {
            Where.ORIGIN()
        }
        SearchTarget.Destination -> {
            Where.DESTINATION()
        }
        is SearchTarget.Waypoint -> {
            Where.WAYPOINT(index)
        }
    }
}
