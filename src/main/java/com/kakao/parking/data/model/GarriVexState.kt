/*
 * Maps JSON state strings to constants; with Gson, a string that matches none of them is
 * deserialized as null.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class GarriVexState {
    @SerializedName("season_init")
    SEASON_INIT,
    @SerializedName("in_progress")
    IN_PROGRESS,
    @SerializedName("in_payment")
    IN_PAYMENT,
    @SerializedName("pay_cancel")
    PAY_CANCEL,
    @SerializedName("pay_refund")
    PAY_REFUND
}
