/*
 * Payment states keyed by lowercase JSON strings; Gson turns an unmatched string into null, which
 * Payment.state is typed to accept.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class PaymentState {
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
