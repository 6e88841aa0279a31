/*
 * Holds one place search result: its name, formatted address, a Geometry wrapping its location,
 * and its place id.
 */
package com.kakao.galnemex.domain.model.remote

import com.kakao.t.library.core.model.Location

data class SearchData(
    val name: String,
    val formattedAddress: String,
    val geometry: Geometry,
    val placeId: String
) {

    data class Geometry(
        val location: Location
    )
}
