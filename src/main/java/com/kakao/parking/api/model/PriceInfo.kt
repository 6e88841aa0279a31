package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * 요금 관련 정보
 * @property totalPrice 결제해야할 금액 (최종요금금액)
 * @property listPrice 정상가 (할인금액 적용 전)
 */
data class PriceInfo (
        @SerializedName("total_price")
        val totalPrice: Int, // 결제해야할 금액 (최종요금금액)
        @SerializedName("duration")
        val duration: Int, // 주차시간 (분)
        @SerializedName("list_price")
        val listPrice: Int, // 정상가 (할인금액 적용 전)
        @SerializedName("conditional_discount")
        val conditionalDiscount: Int?, // 추가할인금액
        @SerializedName("ticket_price")
        val ticketPrice: Int?, // 이용권금액
        @SerializedName("price_updated_at")
        val priceUpdatedAt: Date?,
        @SerializedName("tpoint_amount")
        val tpointAmount: Int? // 아부 적립금
): Serializable
