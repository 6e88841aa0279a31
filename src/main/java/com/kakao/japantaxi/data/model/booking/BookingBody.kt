/*
 * Request body for a booking: country, pickup and drop-off locations, auto-pay card key, distance
 * and an optional estimate serial, each sent under the snake_case key in its annotation, with
 * passcode sent as "pin".
 */
package com.kakao.japantaxi.data.model.booking

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.data.model.LocationData

/**
 * Callers may omit passcode, couponId and autoRetry, which default to null, null and true;
 * estimateSrl is nullable but has no default.
 */
data class BookingBody(
    @SerializedName("country_code")
    val countryCode: String,

    @SerializedName("pickup")
    val pickup: LocationData,

    @SerializedName("dropoff")
    val dropOff: LocationData,

    @SerializedName("auto_pay_card_key")
    val autoPayCardKey: String,

    @SerializedName("distance")
    val distance: Long,

    @SerializedName("estimate_srl")
    val estimateSrl: Long?,

    @SerializedName("pin")
    val passcode: String? = null,

    @SerializedName("coupon_id")
    val couponId: String? = null,

    @SerializedName("is_auto_retry_needed")
    val autoRetry: Boolean = true
)
