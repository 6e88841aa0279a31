package com.kakao.logistics.data.source.remote.model

/**
 * 주문 가능 여부 응답 (actives_count, is_orderable)
 */
data class ActiveCountDto(
    val actives_count: Int,
    val is_orderable: Boolean,
)
