/*
 * Names which route slot a search fills (destination, origin or a numbered waypoint) as a
 * parcelable sealed type that maps to and from a fixed string name.
 */
package com.kakao.t.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface SearchTarget : Parcelable {

    fun getName(): String = when (this) {
        Destination -> NAME_DESTINATION
        Origin -> NAME_ORIGIN
        is Waypoint -> NAME_WAYPOINT
    }

    companion object {
        const val NAME_DESTINATION = "destination"
        const val NAME_ORIGIN = "origin"
        const val NAME_WAYPOINT = "waypoint"
        fun parse(name: String): SearchTarget {
            return when (name) {
                NAME_DESTINATION -> Destination
                NAME_ORIGIN -> Origin
                // Waypoint names carry no index, so this always returns index 1: Waypoint(3) goes
                // through getName to "waypoint" and comes back as Waypoint(1).
                NAME_WAYPOINT -> Waypoint(1)
                else -> throw IllegalArgumentException("wrong name for SearchTarget : $name")
            }
        }
    }

    @Parcelize
    object Destination : SearchTarget

    @Parcelize
    object Origin : SearchTarget

    @Parcelize
    data class Waypoint(
        val index: Int
    ) : SearchTarget
}
