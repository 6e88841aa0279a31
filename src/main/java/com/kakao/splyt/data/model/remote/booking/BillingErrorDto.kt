package com.kakao.splyt.data.model.remote.booking

/**
 * 결제 수단별 오류 코드
 *
 * - limit_excess : 한도 초과
 * - billing_error : 빌링 오류
 * - revoked_connection : 연결 해제
 * - low_balance : 잔액부족
 * - unavailable_card : 거래 불가능
 */
data class BillingErrorDto(
    /** 결제 수단에 따른 에러 구분 */
    val payment_method_type: String,
    /** 결제 수단별 에러 코드 */
    val code: String,
)
