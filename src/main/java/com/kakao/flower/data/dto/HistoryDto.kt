/*
 * Holds one past order as parsed by Gson, each property read from the JSON key in its
 * SerializedName, nesting summary rows, payment details and optional tags.
 */
package com.kakao.flower.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only departureDt, useCode and tags are declared nullable with null defaults.
 */
data class HistoryDto(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("vertical_order_id")
    val verticalOrderId: String,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("departure_dt")
    val departureDt: String? = null,
    @SerializedName("status")
    val status: String,
    @SerializedName("use_code")
    val useCode: String? = null,
    @SerializedName("biz_call")
    val bizCall: Boolean,
    @SerializedName("summary_info")
    val summaryInfo: List<HistorySummaryInfoDto>,
    @SerializedName("payment_info")
    val paymentInfo: HistoryPaymentInfoDto,
    @SerializedName("tag")
    val tags: List<HistoryTagDto>? = null
)
