/*
 * Rate fields that Gson parses from snake_case JSON keys; every property is nullable, so any of
 * them may be null after parsing.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an instance works because every property is an Int or a String, and both
 * types are serializable.
 */
data class KakaoTRate(
    @SerializedName("basic_price") val basicPrice: Int?,
    @SerializedName("price") val price: Int?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("unit_time") val unitTime: Int?,
    @SerializedName("basic_duration") val basicDuration: Int?,
    @SerializedName("add_price") val addPrice: Int?,
    @SerializedName("max_price_type") val maxPriceType: String?,
    @SerializedName("max_day_price") val maxDayPrice: Int?
): Serializable
