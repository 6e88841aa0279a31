/*
 * Payment states shared by PaymentOrder and each of its Payments.
 */
package com.kakao.splyt.domain.model

enum class PaymentStatus {
    COMPLETED,
    CANCELLED,
    FAILED,
    PAID,
    UNKNOWN
}
