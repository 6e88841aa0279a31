package com.kakao.shuttle.model

import com.google.gson.annotations.SerializedName

/**
 * One shuttle booking of the history list. Gson fills the fields by reflection, so a key missing
 * from the response leaves even a non-null property null.
 */
data class CouponItem(
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("boarding_date")
    val boardingDate: String,
    @SerializedName("shuttle_name")
    val shuttleName: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("fare")
    val fare: String
)
