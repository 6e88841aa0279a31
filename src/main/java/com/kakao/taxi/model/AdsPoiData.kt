/*
 * Holds one advertised map point parsed by Gson: its latitude and longitude, a marker image URL
 * and a landing URL.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AdsPoiData(
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lng")
        val lng: Double,
        @SerializedName("marker_image_url")
        val markerImageUrl: String,
        @SerializedName("landing_url")
        val landingUrl: String)
