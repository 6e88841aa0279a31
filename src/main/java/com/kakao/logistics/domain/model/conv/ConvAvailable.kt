package com.kakao.logistics.domain.model.conv

/**
 * 편의점 사용 가능 여부
 *
 * [isDeliveryAvailable] 편의점 배송 가능 여부
 * [unavailableReasonCode] 편의점 배송 불가 이유 코드
 * [unavailableReasonText] 편의점 배송 불가 이유 메시지
 */
data class ConvAvailable(
    val isDeliveryAvailable: Boolean,
    val unavailableReasonCode: String?,
    val unavailableReasonText: String?,
)
