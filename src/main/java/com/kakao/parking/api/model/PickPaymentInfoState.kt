/*
 * Payment status values, which Gson maps to and from the JSON strings INIT, COMPLETED and
 * CANCELLED.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PickPaymentInfoState : Serializable {
    @SerializedName("INIT")
    INIT,

    @SerializedName("COMPLETED")
    COMPLETED,

    @SerializedName("CANCELLED")
    CANCELLED
}
