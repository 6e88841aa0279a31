/*
 * Holds on-demand and reservation call counts, mapped from snake_case JSON keys.
 */
package com.kakao.wheel.data.dto.api

import com.google.gson.annotations.SerializedName

data class MultiCallInfoDto(
    @SerializedName("ondemand_call_count")
    val ondemandCount: Int,

    @SerializedName("reservation_call_count")
    val reservationCount: Int
)
