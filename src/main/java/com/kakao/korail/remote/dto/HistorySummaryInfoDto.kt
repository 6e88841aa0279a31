/*
 * One row as a field name and its string value, used by both history DTOs.
 */
package com.kakao.korail.remote.dto

import com.google.gson.annotations.SerializedName

data class HistorySummaryInfoDto(
    @SerializedName("field")
    val field: String,
    @SerializedName("value")
    val value: String,
)
