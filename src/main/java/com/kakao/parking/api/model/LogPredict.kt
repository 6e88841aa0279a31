/*
 * Pairs a list of Predict entries with a list of Dates under the predict_list and
 * predict_full_list JSON keys.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class LogPredict(
    @SerializedName("predict_list")
    val predictList: List<Predict>,
    @SerializedName("predict_full_list")
    val predictFullList: List<Date>
)
