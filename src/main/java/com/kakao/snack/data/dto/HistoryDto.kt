/*
 * Models one entry of the order history list as Gson reads it, with summary rows as
 * HistorySummaryInfoDto items and payment as a nested HistoryPaymentInfoDto.
 */
package com.kakao.snack.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key tag maps to tags; tags, departure_dt and use_code are nullable, so they take null
 * when those keys are absent.
 */
data class HistoryDto(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("vertical_order_id") val verticalOrderId: String,
    @SerializedName("product_code") val productCode: String,
    @SerializedName("departure_dt") val departureDt: String? = null,

    @SerializedName("status") val status: String,
    @SerializedName("use_code") val useCode: String? = null,
    @SerializedName("biz_call") val bizCall: Boolean,

    @SerializedName("summary_info") val summaryInfo: List<HistorySummaryInfoDto>,
    @SerializedName("payment_info") val paymentInfo: HistoryPaymentInfoDto,
    @SerializedName("tag") val tags: List<HistoryTagDto>? = null
)
