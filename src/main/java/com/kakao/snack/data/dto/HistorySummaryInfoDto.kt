/*
 * Gson-mapped history summary entry: a field label, its value and an optional, nullable color.
 */
package com.kakao.snack.data.dto

import com.google.gson.annotations.SerializedName

data class HistorySummaryInfoDto(
    @SerializedName("field") val field: String,
    @SerializedName("value") val value: String,
    @SerializedName("color") val color: String? = null
)
