package com.kakao.t.library.user.data.remote.model

/**
 * The account a balance is refunded to; account_number stays a string, keeping leading zeros.
 */
data class RefundRequestDto(
    val bank_code: String,
    val account_number: String,
    val account_holder: String,
    val agreed: Boolean
)
