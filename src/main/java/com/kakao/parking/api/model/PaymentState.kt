/*
 * Defines payment states; Gson reads and writes each constant as the lowercase JSON string in its
 * annotation.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PaymentState: Serializable {
    @SerializedName("init")
    INIT,
    @SerializedName("payment_in_progress")
    PAYMENT_IN_PROGRESS,
    @SerializedName("paid")
    PAID,
    @SerializedName("unpaid")
    UNPAID,
    @SerializedName("cancelled")
    CANCELLED
}
