package com.kakao.t.library.user.data.remote.model

/**
 * result is SUCCESS, CONFIRM, MESSAGE or INFO; amount is the cancelled amount on a success, and
 * message is the text to show otherwise.
 */
data class CancelPaymentResponseDto(
    val result: String,
    val amount: Long,
    val message: String?
)
