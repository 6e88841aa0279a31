package com.kakao.logistics.data.source.remote.model

/**
 * available_items 응답
 */
data class AvailableItemsDto(
    val available_items: List<String>,
)
