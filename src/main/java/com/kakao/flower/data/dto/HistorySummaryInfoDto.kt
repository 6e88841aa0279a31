/*
 * One labelled row of an order summary, read by Gson from the field, value and optional color
 * keys.
 */
package com.kakao.flower.data.dto

import com.google.gson.annotations.SerializedName

data class HistorySummaryInfoDto(
    @SerializedName("field")
    val field: String, // 항목명
    @SerializedName("value")
    val value: String, // 항목값
    @SerializedName("color")
    val color: String? = null
)
