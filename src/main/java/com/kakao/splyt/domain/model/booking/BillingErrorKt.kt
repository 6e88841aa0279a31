/*
 * Converts a billing error DTO's raw strings into the payment method type and BillingErrorCode
 * enums.
 */
package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.data.dto.BillingErrorDto
import payment.PaymentMethod2.PaymentMethodType

/**
 * Unknown values never throw. An unrecognised type, such as "Card" in the wrong case, falls back
 * to CARD. An unrecognised code, such as "LOW_BALANCE" in upper case, falls back to BILLING_ERROR.
 */
fun BillingErrorDto.toBillingError() =
    BillingError(
        payment_method_type = when (payment_method_type) {
            "CARD" -> PaymentMethodType.CARD
            "PHONE" -> PaymentMethodType.PHONE_PAYMENT
            else -> PaymentMethodType.CARD
        },
        code = when (code) {
            "limit_excess" -> BillingErrorCode.LIMIT_EXCESS
            "low_balance" -> BillingErrorCode.LOW_BALANCE
            "unavailable_card" -> BillingErrorCode.UNAVAILABLE_CARD
            "billing_error" -> BillingErrorCode.BILLING_ERROR
            "revoked_connection" -> BillingErrorCode.REVOKED_CONNECTION
            else -> BillingErrorCode.BILLING_ERROR
        }
    )
