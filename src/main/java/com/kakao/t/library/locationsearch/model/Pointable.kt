/*
 * Models a location the user can pick as a place, region, road-name address, land-lot address or
 * typed text, each with names, an optional coordinate and its Source. Target names the route slot
 * a point fills.
 */
package com.kakao.t.library.locationsearch.model

/**
 * Every subclass overrides name, displayName and source, so these base defaults matter only for
 * coordinate.
 */
sealed class Pointable {
    open val name: String = ""
    open val displayName: String = ""
    open val coordinate: Coordinate? = null
    open val source: Source? = Source.UNKNOWN

    /**
     * displayName is filled from name only at construction, so copy(name = ...) keeps the old
     * displayName.
     */
    data class Place(
        val id: String,
        override val name: String,
        val address: String,
        val flag: String = "",
        override val coordinate: Coordinate,
        override val displayName: String = name,
        override val source: Source = Source.UNKNOWN,
    ) : Pointable()

    data class Region(override val name: String,
                      override val coordinate: Coordinate,
                      override val displayName: String = name,
                      override val source: Source = Source.UNKNOWN
    ) : Pointable()

    data class RoadNameAddress(
        val address: String,
        override val coordinate: Coordinate,
        override val displayName: String = address,
        override val name: String = address,
        override val source: Source = Source.UNKNOWN
    ) : Pointable()

    data class LandLotAddress(
        val address: String,
        override val coordinate: Coordinate,
        override val displayName: String = address,
        override val name: String = address,
        override val source: Source = Source.UNKNOWN
    ) : Pointable()

    /**
     * DirectInput never overrides coordinate, so it is always null here.
     */
    data class DirectInput(
        val content: String,
        override val displayName: String = content,
        override val name: String = content,
        override val source: Source = Source.UNKNOWN
    ) : Pointable()

    /**
     * All Stop targets share the name "stop" and differ only by order, which data-class equality
     * compares.
     */
    sealed class Target(val name: String) {

        object Origin : Target("origin")
        object Destination : Target("destination")
        data class Stop(val order: Int) : Target("stop")
    }

    enum class Source {
        UNKNOWN,
        CURRENT,
        SEARCH,
        SUGGEST,
        HISTORY,
        MAP_POINT,
        EXTERNAL,
        FAVORITE,
        MAP_CONFIRM,
        FREQUENTLY,
        MAP_COMPLEX
    }
}
