package com.kakao.logistics.feature.order.items

import com.kakao.logistics.domain.model.item.Item

/**
 * A row of the order item dialog's list.
 */
sealed interface ItemVo

/**
 * A quote item row; tapping it selects the item (or opens its detail when it is dimmed).
 */
data class OrderItemVo(val item: Item) : ItemVo

/**
 * A placeholder row shown in place of an item while the list is (re)loaded.
 */
data class ListLoadingItemVo(val index: Int, val item: Item) : ItemVo

fun OrderItemVo.toListLoadingItemVo(index: Int): ListLoadingItemVo = ListLoadingItemVo(index, item)
