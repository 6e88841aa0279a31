package com.kakao.commutebus.data.model

import com.google.gson.annotations.SerializedName

/**
 * A commute bus booking's detail: the order rows, the boarding rows and the payment with its fare
 * rows.
 */
data class PaymentHistoryDetail(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("departure_at")
    val departureAt: String? = null,
    @SerializedName("order_info")
    val orderInfo: List<HistoryInfoRow>,
    @SerializedName("delivery_info")
    val deliveryInfo: List<HistoryInfoRow>,
    @SerializedName("payment_info")
    val paymentInfo: PaymentInfo
)
