/*
 * Unit of a free-parking value, mapped from the JSON strings minute, price and rate.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class FreeType {
    @SerializedName("minute")
    MINUTE,
    @SerializedName("price")
    PRICE,
    @SerializedName("rate")
    RATE
}
