/*
 * Maps a JSON object, through Gson field names, to a ride item plus whether its estimated fare is
 * shown.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class TaxiItemRecommendations(
    @SerializedName(value = "ride_item") val rideItem: RideItem,
    @SerializedName(value = "show_estimated_fare") val showEstimatedFare: Boolean
)
