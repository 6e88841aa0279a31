/*
 * Gson-parsed summary row pairing a field label with its string value.
 */
package com.kakao.flight.data.dto

import com.google.gson.annotations.SerializedName

data class HistorySummaryInfoDto(
    @SerializedName("field")
    val field: String,

    @SerializedName("value")
    val value: String
)
