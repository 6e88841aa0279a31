/*
 * Holds a route time and distance that both default to 0.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

data class LogRoute (
        @SerializedName("time")
        var time: Int? = 0,
        @SerializedName("distance")
        private var distance: Int? = 0
)
