package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * Holds a single booking url string read from JSON.
 */
data class Booking(
        @SerializedName("url")
        val url: String
)
