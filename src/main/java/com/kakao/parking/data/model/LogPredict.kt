/*
 * Groups the predictions under predict_list with the dates that Gson reads from predict_full_list.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class LogPredict(
    @SerializedName("predict_list") val predictList: List<Predict>,
    @SerializedName("predict_full_list") val predictFullList: List<Date>
)
