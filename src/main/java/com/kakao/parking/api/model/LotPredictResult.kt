/*
 * Gson-mapped predictions for today and tomorrow; either may be null.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

data class LotPredictResult(
    @SerializedName("today") val today: LogPredict?,
    @SerializedName("tomorrow") val tomorrow: LogPredict?
)
