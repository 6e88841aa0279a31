/*
 * Models one search result with its name, formatted address, place id and geometry, where geometry
 * nests a single Location.
 */
package com.kakao.galnemex.data.model.remote

import com.kakao.t.library.core.model.Location

data class SearchDataDto(
    val name: String,
    val formatted_address: String,
    val geometry: GeometryDto,
    val place_id: String
) {
    data class GeometryDto(
        val location: Location
    )
}
