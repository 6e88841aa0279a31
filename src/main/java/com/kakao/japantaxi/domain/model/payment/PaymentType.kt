/*
 * Kinds of payment carried in the type field of Payments.
 */
package com.kakao.japantaxi.domain.model.payment

enum class PaymentType {
    JAPANTAXI_PLATFORM,
    JAPANTAXI_PLATFORM_CANCEL_FEE, // 플랫폼취소수수료
    UNKNOWN
}
