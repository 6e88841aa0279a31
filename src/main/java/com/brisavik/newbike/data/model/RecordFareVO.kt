package com.brisavik.newbike.data.model

import com.brisavik.newbike.domain.model.RecordFare
import java.time.ZonedDateTime

/**
 * amount, tpoint_amount, pay_method_type, pay_status and paid_at have no defaults and must always
 * be supplied.
 */
data class RecordFareVO
/**
 * 이용 요약
 * @param amount 운행 총금액
 * @param base_fare_amount 기본요금
 * @param time_fare_amount 분당요금
 * @param discount_amount 쿠폰 할인 금액
 * @param pass_discount_amount 이용권 할인 금액
 * @param insurance_amount 보험료
 * @param tpoint_amount 이용 포인트 금액
 * @param usage_fare_amount 자전거 이용요금
 * @param chatbot_pay_method_name 챗봇 페이 결제 수단 정보
 * @param total_discount_amount 전체 할인된 금액
 * @param pay_method_type 결제 수단
 * @param pay_method_name 결제 수단 이름
 * @param pay_method_card_key 결제 수단의 카드키
 * @param pay_status 결제 상태
 * @param paid_at 결제 일자
 */
constructor(
    val amount: Int,
    val base_fare_amount: Int = 0,
    val time_fare_amount: Int = 0,
    val discount_amount: Int = 0,
    val pass_discount_amount: Int = 0,
    val insurance_amount: Int = 0,
    val tpoint_amount: Int,
    val usage_fare_amount: Int = 0,
    val chatbot_pay_method_name: String = "",
    val total_discount_amount: Int = 0,
    val pay_method_type: PayMethodType,
    val pay_method_name: String = "",
    val pay_method_card_key: String? = null,
    val pay_status: PayStatus,
    val paid_at: ZonedDateTime
) {
    /** 결제 수단 타입 모델 */
    enum class PayMethodType {
        AUTOPAY_CARD,
        KM_TPOINT,
        AUTOPAY_PHONE,
        PAYPAL_USD;

        /**
         * Only PAYPAL_USD reaches the else branch today, but any constant added to this enum would
         * also compile and map to PAYPAL_USD unless it gets its own branch.
         */
        fun toDomainType(): RecordFare.PayMethodType =
            when (this) {
                AUTOPAY_CARD -> RecordFare.PayMethodType.AUTOPAY_CARD
                KM_TPOINT -> RecordFare.PayMethodType.KM_TPOINT
                AUTOPAY_PHONE -> RecordFare.PayMethodType.AUTOPAY_PHONE
                else -> RecordFare.PayMethodType.PAYPAL_USD
            }
    }

    /** 결제 상태 모델 */
    enum class PayStatus {
        PAID,
        UNPAID,
        CANCELLED;

        /**
         * Only CANCELLED reaches the else branch today, and any new status would silently become
         * CANCELLED.
         */
        fun toDomainStatus(): RecordFare.PayStatus =
            when (this) {
                PAID -> RecordFare.PayStatus.PAID
                UNPAID -> RecordFare.PayStatus.UNPAID
                else -> RecordFare.PayStatus.CANCELLED
            }
    }
}
