/*
 * Holds the on-demand and reservation call counts, which Gson reads from the snake_case JSON keys.
 */
package com.kakao.consignment.data.dto.api

import com.google.gson.annotations.SerializedName

data class MultiCallInfoDto(@SerializedName("ondemand_call_count") val ondemandCount: Int,
                            @SerializedName("reservation_call_count") val reservationCount: Int)
