/*
 * Groups surge entries under one interval value, both mapped from JSON.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class MultiSurgeRideItemPrice (
    @SerializedName("interval")
    val interval: Int,

    @SerializedName("surges")
    val surges: List<MultiSurgeRideItemPriceItem>
)
