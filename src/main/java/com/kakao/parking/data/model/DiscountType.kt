/*
 * Kind of discount value, mapped from the JSON strings amount and rate.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class DiscountType {
    @SerializedName("amount")
    AMOUNT,
    @SerializedName("rate")
    RATE
}
