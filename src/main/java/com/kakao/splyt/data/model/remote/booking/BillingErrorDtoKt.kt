/*
 * Converts a billing error received from the server into the domain BillingError by matching its
 * code string to a BillingErrorCode.
 */
package com.kakao.splyt.data.model.remote.booking

import app.booking.model.BillingError
import app.booking.model.BillingErrorCode

internal fun BillingErrorDto.toBillingError(): BillingError {
        // Matching is exact and case-sensitive, so "LOW_BALANCE" or an unlisted code like
        // "expired" becomes BILLING_ERROR.
        return BillingError(
            when (code) {
                "limit_excess" -> BillingErrorCode.LIMIT_EXCESS
                "billing_error" -> BillingErrorCode.BILLING_ERROR
                "revoked_connection" -> BillingErrorCode.REVOKED_CONNECTION
                "low_balance" -> BillingErrorCode.LOW_BALANCE
                "unavailable_card" -> BillingErrorCode.UNAVAILABLE_CARD
                else -> BillingErrorCode.BILLING_ERROR /* 그 외 별도 처리 없이 빌링 오류로 처리 */
            },
        )
    }
