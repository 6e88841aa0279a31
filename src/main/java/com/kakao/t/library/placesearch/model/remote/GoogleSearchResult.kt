/*
 * Gson-mapped record for one Google search result; SerializedName binds snake_case JSON keys such
 * as formatted_address and place_id to camelCase properties.
 */
package com.kakao.t.library.placesearch.model.remote

import com.google.gson.annotations.SerializedName

data class GoogleSearchResult(

    @SerializedName("name")
    val name: String,

    @SerializedName("formatted_address")
    val formattedAddress: String,

    @SerializedName("geometry")
    val geometry: Geometry,

    @SerializedName("place_id")
    val placeId: String
) {

    /**
     * Mirrors the nested geometry.location JSON object holding latitude and longitude.
     */
    data class Geometry(val location: Location) {

        data class Location(val lat: Double,
                            val lng: Double)
    }
}
