/*
 * Holds one order's history detail as parsed by Gson, with each field bound to the snake_case JSON
 * key named in its SerializedName.
 */
package com.kakao.flower.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Only departureDt, groupName and useCode are nullable with defaults. Gson does not run Kotlin
 * defaults or null checks, so a missing key can still leave a non-null field null. The order,
 * product and delivery sections share the HistorySummaryInfoDto list shape.
 */
class HistoryDetailDto (
    /**
     * 상품코드
     */
    @SerializedName("product_code")
    val productCode: String,

    /**
     * 주문번호
     */
    @SerializedName("order_id")
    val orderId: String,

    /**
     * 상태값
     */
    @SerializedName("status")
    val status: String,

    /**
     * 생성일시
     */
    @SerializedName("created_at")
    val createdAt: String,

    /**
     * 출발일시
     */
    @SerializedName("departure_dt")
    val departureDt: String? = null,

    /**
     * 그룹명
     */
    @SerializedName("group_name")
    val groupName: String? = null,

    /**
     * 이용코드
     */
    @SerializedName("use_code")
    val useCode: String? = null,

    /**
     * 사업자 배차 여부
     */
    @SerializedName("biz_call")
    val bizCall: Boolean,

    /**
     * 주문 정보
     */
    @SerializedName("order_info")
    val orderInfo: List<HistorySummaryInfoDto>,

    /**
     * 상품 정보
     */
    @SerializedName("product_info")
    val productInfo: List<HistorySummaryInfoDto>,

    /**
     * 배송지 정보
     */
    @SerializedName("delivery_info")
    val deliveryInfo: List<HistorySummaryInfoDto>,

    @SerializedName("payment_info")
    val paymentInfo: HistoryDetailPaymentInfo
)
