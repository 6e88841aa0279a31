/*
 * Lists the fixed set of error kinds a BillingError can carry.
 */
package com.kakao.splyt.domain.model

enum class BillingErrorCode {
    LIMIT_EXCESS,
    LOW_BALANCE,
    UNAVAILABLE_CARD,
    BILLING_ERROR,
    REVOKED_CONNECTION
}
