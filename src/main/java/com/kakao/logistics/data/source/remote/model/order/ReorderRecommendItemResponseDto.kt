/*
 * Pairs a recommended item with its quote identifier and display metadata.
 */
package com.kakao.logistics.data.source.remote.model.order

import com.kakao.logistics.data.source.remote.model.item.ItemDto

/**
 * Unlike its nested meta type, this is not a data class, so it has no generated equals, hashCode
 * or copy.
 */
class ReorderRecommendItemResponseDto(
    val item: ItemDto,
    val quote_uuid: String,
    val meta: RecommendItemMetaDto
) {
    data class RecommendItemMetaDto(
        val title: String,
        val origin_estimated_time_comment: String,
        val pay_amount_diff: Int
    )
}
