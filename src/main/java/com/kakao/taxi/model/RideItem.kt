package com.kakao.taxi.model

import com.kakao.t.library.core.model.Location

/**
 * The path is a comma-separated list of coordinates, read in pairs as locations.
 */
fun RideItem.convertPathToPolyData(): List<Location> {
    // A null path gives an empty list; an odd count or non-number throws.
    return path?.split(',')
            ?.map { it.toDouble() }
            ?.chunked(2) { (latitude, longitude) -> Location(latitude, longitude) }
            ?: emptyList()
}
