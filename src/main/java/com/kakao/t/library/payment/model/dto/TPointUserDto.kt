package com.kakao.t.library.payment.model.dto

/**
 * Only the three bank fields are nullable; every amount, limit and balance is a non-null Long, so
 * none of them can be absent.
 */
data class TPointUserDto(
    val product_code: String, // 상품 코드
    val user_id: String,//사용자 아이디
    val user_status: String,//서비스 이용 상태
    val pay_status: String,//결제 상태
    val min_amount: Long,//최소 금액
    val max_amount: Long,//최대 금액
    val unit_amount: Long,//단위 금액
    val payment_available_amount: Long,//결제 가능 잔액
    val refund_available_amount: Long,//환불 가능 금액
    val charge_available_amount: Long,//충전 가능 금액
    val persistent_amount: Long,//고정 금액
    val expirable_amount: Long,//소멸 가능 금액
    val bank_name: String?,//은행 이름
    val bank_code: String?,//은행 코드
    val bank_account_number: String?,//계좌 번호
    val total_available_amount: Long, //총 사용 가능 잔액
    val auto_charge_unit_amount: Long //자동충전 단위금액
)
