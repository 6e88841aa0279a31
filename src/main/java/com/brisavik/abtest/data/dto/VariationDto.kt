package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 개별 variation 데이터
 */
data class VariationDto(
    @SerializedName("variationKey") val variationKey: String, // Key
    @SerializedName("traffic") val traffic: Int, // Traffic (int)
    @SerializedName("isWinner") val isWinner: Boolean, // Is Winner (boolean)
    @SerializedName("meta") val meta: String // Meta (string)
)
