package com.kakao.logistics.domain.model.conv

/**
 * 편의점 배송 주문 취소 확인 텍스트
 *
 * @property mainText 주 메시지
 * @property subTexts 부가 메시지 목록
 */
data class ConvCancelConfirmText(
    val mainText: String,
    val subTexts: List<String>
)
