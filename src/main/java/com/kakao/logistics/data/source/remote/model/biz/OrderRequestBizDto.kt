package com.kakao.logistics.data.source.remote.model.biz

/**
 * 사업자 주문 요청 정보
 */
data class OrderRequestBizDto(
    val group_id: String, // 사업자 그룹 ID
    val use_reason: String,
    val card_type: String?,
)
