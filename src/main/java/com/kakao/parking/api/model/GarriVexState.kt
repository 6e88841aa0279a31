/*
 * Enumerates GarriVex states that Gson maps to and from the annotated snake_case strings; an
 * unmatched string becomes null.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class GarriVexState: Serializable {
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
