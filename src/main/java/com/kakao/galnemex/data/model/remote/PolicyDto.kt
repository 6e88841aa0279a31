package com.kakao.galnemex.data.model.remote

import com.kakao.galnemex.data.model.remote.booking.BookingInfoDto
import com.kakao.galnemex.data.model.remote.booking.BookingRuleDto

/**
 * Fees, discount_amount and cancel_sec are nullable and may be absent, while the lists, currency,
 * booking rule, booking info and fare rule are non-null and can be read without checks.
 */
data class PolicyDto(
    // 로밍 수수료
    val roaming_fee: Int?,
    // 취소 수수료
    val cancel_fee: Int?,
    // 취소 사유
    val cancel_reasons: List<CancelReasonDto>,
    val claims: List<ClaimDto>,
    // 할인 금액
    val discount_amount: Int?,
    // 취소 가능 시간
    val cancel_sec: Int?,
    // 결제 통화 정보
    val currency: CurrencyDto,
    // 예약 안내문
    val booking_notice: BookingNoticeDto?,
    // 긴급상황시 연결 가능 번호
    val emergency_phone_number: String,
    // 예약 규정
    val booking_rule: BookingRuleDto,
    // 예약 정보
    val booking_info: BookingInfoDto,
    // 수하물 안내 문장
    val luggage_guide_sentences: List<String>,
    // 취소 요금 규정
    val cancel_fare_rule: FareRuleDto,
    // 기타 안내 문장들
    val etc_guide_sentences: List<String>,
    ) {

    /**
     * Only description is nullable here, so title, contents and image_url are always expected.
     */
    data class BookingNoticeDto(
        val contents: String,
        val description: String?,
        val title: String,
        val image_url: String
    )

    data class CancelReasonDto(
        val srl: Long,
        val sort_order: Int,
        val title: String,
        val reason_type: String ,
        val code: String,
    )
}
