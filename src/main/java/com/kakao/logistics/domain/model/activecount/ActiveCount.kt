package com.kakao.logistics.domain.model.activecount

/**
 * 활성(active) 수와 주문 가능 여부
 *
 * @property activesCount 활성 수
 * @property isOrderAble 주문 가능 여부
 */
data class ActiveCount(
    val activesCount: Int,
    val isOrderAble: Boolean
)
