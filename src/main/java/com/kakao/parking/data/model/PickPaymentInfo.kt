/*
 * A named payment record with its fare, a time read from the JSON key datetime, and a
 * PickPaymentInfoState status.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class PickPaymentInfo(
    @SerializedName("name") val name: String,
    @SerializedName("datetime") val time: Date,
    @SerializedName("fare") val fare: Int,
    @SerializedName("status") val status: PickPaymentInfoState
) : Serializable
