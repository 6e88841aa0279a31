/*
 * Pairs today's and tomorrow's predictions, either of which may be null.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

data class LotPredictResult(
    @SerializedName("today")
    val today: LogPredict?,
    @SerializedName("tomorrow")
    val tomorrow: LogPredict?
)
