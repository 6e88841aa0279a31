/*
 * Holds four boolean flags, a non-null payment method string, and nullable card key, statement and
 * error text.
 */
package com.kakao.t.library.biz.data.model

data class BizPayInitInfoDto(
    val isUnpaid: Boolean,
    val isPasswordNeeded: Boolean,
    val isIntegratedPayment: Boolean,
    val paymentMethod: String,
    val lastPaymentCardKey: String?,
    val exposeStatement: String?,
    val hasError: Boolean,
    val errorMessage: String?,
)
