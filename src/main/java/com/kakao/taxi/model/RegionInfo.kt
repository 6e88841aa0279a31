/*
 * Pairs a required origin region with an optional destination and a flag for showing a return
 * taxi.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class RegionInfo(

    @SerializedName("origin")
    val origin: Region,

    @SerializedName("destination")
    val destination: Region?,

    @SerializedName("show_return_taxi")
    val showReturnTaxi: Boolean = false
)
