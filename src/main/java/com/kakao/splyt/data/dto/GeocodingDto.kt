/*
 * Wraps geocoding results; the list is nullable, so callers must handle null as well as empty.
 */
package com.kakao.splyt.data.dto

data class GeocodingDto(
    val results: List<Result>?
) {
    data class Result(
        val name: String,
        val formatted_address: String,
        val id: String,
        val types: List<String>,
        val place_id: String
    )
}
