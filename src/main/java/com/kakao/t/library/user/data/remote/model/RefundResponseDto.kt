package com.kakao.t.library.user.data.remote.model

/**
 * result is SUCCESS, INVALID_ACCOUNT or FAILURE; message is the text to show on a failure.
 */
data class RefundResponseDto(
    val result: String,
    val amount: Long,
    val message: String?
)
