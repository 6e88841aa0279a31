/*
 * Holds a Gson-parsed fare recommendation: for each of the ep and mg variants, a recommended
 * price, driver and user predictions, and that price minus an estimated fare.
 */
package com.kakao.wheel.data.dto.api

import com.google.gson.annotations.SerializedName

data class MLRecommendFareDto(
    val model: String?,
    val modelVersion: String?,
    val latency: Double?,

    @SerializedName("recommended_price_ep")
    val recommendedPriceEp: Int,

    @SerializedName("driver_prediction_ep")
    val driverPredictionEp: Double,

    @SerializedName("user_prediction_ep")
    val userPredictionEp: Double,

    @SerializedName("recommended_price_mg")
    val recommendedPriceMg: Int,

    @SerializedName("driver_prediction_mg")
    val driverPredictionMg: Double,

    @SerializedName("user_prediction_mg")
    val userPredictionMg: Double,

    @SerializedName("recommended_price_ep_minus_estimated_fare")
    val recommendedPriceEpMinusEstimatedFare: Int,

    @SerializedName("recommended_price_mg_minus_estimated_fare")
    val recommendedPriceMgMinusEstimatedFare: Int
)
