/*
 * Closed set of search targets: origin, destination, or an indexed waypoint.
 */
package com.kakao.t.library.placesearch.model

sealed class SearchTarget {
    object Origin : SearchTarget()
    object Destination : SearchTarget()
    /**
     * Equal indexes make equal waypoints, since this is a data class.
     */
    data class Waypoint(val index: Int) : SearchTarget()
}
