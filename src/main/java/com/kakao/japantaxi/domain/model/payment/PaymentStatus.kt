/*
 * Status values used by both PaymentOrder and each Payments entry.
 */
package com.kakao.japantaxi.domain.model.payment

enum class PaymentStatus {
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
