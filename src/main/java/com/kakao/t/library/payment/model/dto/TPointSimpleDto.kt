package com.kakao.t.library.payment.model.dto

/**
 * Shares user_id, user_status and total_available_amount with TPointUserDto, without the limits or
 * bank details.
 */
data class TPointSimpleDto(
    val user_id: String,//사용자 아이디
    val user_status: String,//서비스 이용 상태
    val total_available_amount: Long, //총 사용 가능 잔액
)
