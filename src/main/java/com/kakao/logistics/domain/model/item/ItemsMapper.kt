/*
 * Maps every item with the response-level quote_uuid, which is also reused as trackingId.
 */
package com.kakao.logistics.domain.model.item

import com.kakao.logistics.data.source.remote.model.item.ItemsResponseDto

fun ItemsResponseDto.toItems(): Items {
    return Items(
        items = items.map {
            it.toItem(quote_uuid)
        },
        trackingId = quote_uuid,
    )
}
