/*
 * Holds three nullable strings that Gson reads from the "origin", "destination" and "driver" keys.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class Pin (
    @SerializedName("origin") val origin: String?,
    @SerializedName("destination") val destination: String?,
    @SerializedName("driver") val driver: String?
)
