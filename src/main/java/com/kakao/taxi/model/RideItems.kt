/*
 * Gson model that wraps the list of ride items read from the ride_items key.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class RideItems(
    @SerializedName("ride_items") val rideItems: List<RideItem>
)
