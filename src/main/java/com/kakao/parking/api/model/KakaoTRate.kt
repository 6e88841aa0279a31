/*
 * Holds one rate entry that Gson maps from snake_case JSON keys. Every field is nullable, so a
 * missing key leaves null instead of failing, and the class is Serializable for Java
 * serialization.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KakaoTRate (
        @SerializedName("basic_price")
        var basicPrice: Int?,
        @SerializedName("price") var price: Int?,
        @SerializedName("display_name")
        var displayName: String?,
        @SerializedName("unit_time") var unitTime: Int?,
        @SerializedName("basic_duration")
        var basicDuration: Int?,
        @SerializedName("add_price") var addPrice: Int?,
        @SerializedName("max_price_type")
        var maxPriceType: String?,
        @SerializedName("max_day_price")
        var maxDayPrice: Int?
):Serializable
