/*
 * Gson model of one search result: a name, address text, a place id and nested geometry holding a
 * lat/lng pair.
 */
package com.kakao.t.library.placesearch.data.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps snake_case JSON keys such as formatted_address onto the camelCase
 * properties.
 */
data class GoogleSearchResult (
        @SerializedName("name")
        val name: String,

        @SerializedName("formatted_address")
        val formattedAddress : String,

        @SerializedName("geometry")
        val geometry : Geometry,

        @SerializedName("place_id")
        val placeId : String

) {

    data class Geometry (
            val location : Location
    ) {

        /**
         * With no SerializedName here, Gson matches lat and lng by their property names.
         */
        data class Location (
                val lat : Double,
                val lng : Double
        )
    }

}
