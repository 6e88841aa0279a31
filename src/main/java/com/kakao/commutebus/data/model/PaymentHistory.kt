package com.kakao.commutebus.data.model

import com.google.gson.annotations.SerializedName

/**
 * One commute bus booking of the history list. Gson fills the fields by reflection, so a key
 * missing from the response leaves even a non-null property null.
 */
data class PaymentHistory(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("departure_at")
    val departureAt: String? = null,
    @SerializedName("summary_info")
    val summaryInfo: List<HistoryInfoRow>,
    @SerializedName("payment_info")
    val paymentInfo: PaymentInfo
)

/** A label and value row. */
data class HistoryInfoRow(
    @SerializedName("field")
    val field: String,
    @SerializedName("value")
    val value: String
)

/** The payment of a booking; amount and transactedAt are the server's raw strings. */
data class PaymentInfo(
    @SerializedName("status")
    val status: String,
    @SerializedName("card_name")
    val cardName: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("transacted_at")
    val transactedAt: String,
    @SerializedName("payments")
    val payments: List<HistoryInfoRow> = emptyList()
)
