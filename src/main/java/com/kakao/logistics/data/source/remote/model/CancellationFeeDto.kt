package com.kakao.logistics.data.source.remote.model

/**
 * 주문 취소 수수료 응답
 */
data class CancellationFeeDto(
    val cancellation_fee: Int,
    val cancel_reason: String?,
    val cancel_reason_text: String? = null,
)
