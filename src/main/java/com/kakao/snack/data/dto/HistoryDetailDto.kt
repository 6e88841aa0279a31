/*
 * Holds one order's detail response as Gson reads it. @SerializedName maps the snake_case JSON
 * keys onto the properties, order, product and delivery sections arrive as lists of
 * HistorySummaryInfoDto, and payment arrives as a nested HistoryDetailPaymentInfo.
 */
package com.kakao.snack.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only departure_dt, group_name and use_code are nullable, so only those keys can be left out of
 * the JSON.
 */
class HistoryDetailDto(
    @SerializedName("product_code") val productCode: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("status") val status: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("departure_dt") val departureDt: String? = null,
    @SerializedName("group_name") val groupName: String? = null,
    @SerializedName("use_code") val useCode: String? = null,

    @SerializedName("biz_call") val bizCall: Boolean,

    @SerializedName("order_info") val orderInfo: List<HistorySummaryInfoDto>,
    @SerializedName("product_info") val productInfo: List<HistorySummaryInfoDto>,
    @SerializedName("delivery_info") val deliveryInfo: List<HistorySummaryInfoDto>,
    @SerializedName("payment_info") val paymentInfo: HistoryDetailPaymentInfo
)
