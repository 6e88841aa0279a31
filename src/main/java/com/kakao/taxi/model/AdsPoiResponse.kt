/*
 * Wraps the Gson-parsed "ads_pois" array as a list of advertised points.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AdsPoiResponse(
        @SerializedName("ads_pois")
        val adsPois: List<AdsPoiData>)
