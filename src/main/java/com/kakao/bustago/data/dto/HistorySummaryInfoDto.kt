/*
 * A field/value text pair used by both summary and journey lists.
 */
package com.kakao.bustago.data.dto

import com.google.gson.annotations.SerializedName

data class HistorySummaryInfoDto(
    @SerializedName("field")
    val field: String,
    @SerializedName("value")
    val value: String
)
