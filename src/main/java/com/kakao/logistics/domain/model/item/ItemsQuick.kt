/*
 * Bundles quick items with the QuickItemsRequestParams held alongside them.
 */
package com.kakao.logistics.domain.model.item

data class ItemsQuick(
    val items: List<Item>,
    val requestParams: QuickItemsRequestParams
)
