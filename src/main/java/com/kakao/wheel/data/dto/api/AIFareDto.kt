/*
 * Holds a fare result read from JSON by Gson, with optional discount, recommendation and event
 * data.
 */
package com.kakao.wheel.data.dto.api

import com.google.gson.annotations.SerializedName

data class AIFareDto(
    val fare: Int = 0,
    @SerializedName("original_fare") val beforeEventDiscountedFare: Int?,
    @SerializedName("ml_recommended_price_result") val mlRecommendFare: MLRecommendFareDto?,
    @SerializedName("event_codes") val eventCode: List<String>?
)
