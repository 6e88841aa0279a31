/*
 * Converts a remote reorder recommendation DTO into its domain model, renaming snake_case fields
 * to camelCase.
 */
package com.kakao.logistics.domain.model.order

import com.kakao.logistics.data.source.remote.model.order.ReorderRecommendItemResponseDto
import com.kakao.logistics.domain.model.item.toItem

fun ReorderRecommendItemResponseDto.toReorderRecommendItemResponse(): ReorderRecommendItemResponse {
    // quote_uuid is used twice, passed to toItem for the nested item and kept as quoteUuid.
    return ReorderRecommendItemResponse(
        item = this.item.toItem(this.quote_uuid),
        quoteUuid = this.quote_uuid,
        meta = ReorderRecommendItemResponse.RecommendItemMeta(
            title = this.meta.title,
            originEstimatedTimeComment = this.meta.origin_estimated_time_comment,
            payAmountDiff = this.meta.pay_amount_diff
        )
    )
}
