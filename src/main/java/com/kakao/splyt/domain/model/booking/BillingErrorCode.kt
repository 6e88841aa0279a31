/*
 * Billing failure reasons. BILLING_ERROR also serves as the fallback for unknown codes.
 */
package com.kakao.splyt.domain.model.booking

enum class BillingErrorCode {
    LIMIT_EXCESS,
    LOW_BALANCE,
    UNAVAILABLE_CARD,
    BILLING_ERROR,
    REVOKED_CONNECTION
}
