/*
 * Holds one fare's payment record: amounts, pay method, status and pay time, plus derived paid,
 * unpaid and base-fare values.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

data class RecordFare(
    val tpointAmount        : Int,
    val amount              : Int,
    val payMethodType       : PayMethodType,
    val payStatus           : PayStatus,
    val paidAt              : ZonedDateTime,
    val timeFareAmount      : Int = 0,
    val discountAmount      : Int = 0,
    val passDiscountAmount  : Int = 0, // 정기권 할인 금액
    val totalDiscountAmount : Int = 0, // 할인금액 합계
    val payMethodName       : String = "",
    val insuranceAmount     : Int = 0,
    val usageFareAmount     : Int = 0,
    val baseFareAmount      : Int = 0, // 기본 요금
    val chatbotPayMethodName: String = "",
    val payMethodCardKey    : String? = ""
) {
    // 결제 방식
    enum class PayMethodType {
        AUTOPAY_CARD,
        KM_TPOINT,
        AUTOPAY_PHONE,
        PAYPAL_USD
    }

    enum class PayStatus {
        PAID,
        UNPAID,
        CANCELLED
    }

    /**
     * Computed once at construction and not part of equals or copy; a CANCELLED fare of 3000 gives
     * 0 here and in failAmount.
     */
    val successAmount = if (payStatus == PayStatus.PAID) amount else 0
    val failAmount = if (payStatus == PayStatus.UNPAID) amount else 0
    /**
     * Recomputed on every read, so baseFareAmount 1000 with insuranceAmount 200 gives 1200.
     */
    val baseFare: Int
        get() = baseFareAmount + insuranceAmount
}
