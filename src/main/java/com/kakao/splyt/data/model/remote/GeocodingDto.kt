/*
 * Models a geocoding response as an optional list of named, addressed place results.
 */
package com.kakao.splyt.data.model.remote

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
