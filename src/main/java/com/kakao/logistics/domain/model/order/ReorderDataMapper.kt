package com.kakao.logistics.domain.model.order

import com.kakao.logistics.data.source.remote.model.order.ReorderRecommendItemResponseDto
import com.kakao.logistics.domain.model.item.toItem

/**
 * Only item is converted, via toItem. quote_uuid and the three meta fields are copied unchanged.
 */
fun ReorderRecommendItemResponseDto.toReorderRecommendItemResponse(): ReorderRecommendItemResponse {
    return ReorderRecommendItemResponse(
        item = this.item.toItem(),
        quote_uuid = this.quote_uuid,
        meta = ReorderRecommendItemResponse.RecommendItemMeta(
            title = this.meta.title,
            origin_estimated_time_comment = this.meta.origin_estimated_time_comment,
            pay_amount_diff = this.meta.pay_amount_diff
        )
    )
}
