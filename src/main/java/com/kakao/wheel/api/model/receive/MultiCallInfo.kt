/*
 * Holds on-demand and reservation call counts, which Gson reads from ondemand_call_count and
 * reservation_call_count.
 */
package com.kakao.wheel.api.model.receive

import com.google.gson.annotations.SerializedName

data class MultiCallInfo(
    @SerializedName("ondemand_call_count")
    val ondemandCount: Int,
    @SerializedName("reservation_call_count")
    val reservationCount: Int
)
