/*
 * Pairs a payment method type with an error code, both plain strings.
 */
package com.kakao.splyt.dto

data class BillingErrorDto(
    val payment_method_type: String,
    val code: String
)
