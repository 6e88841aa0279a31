package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption

/**
 * What the order form asked for when it opened the items dialog: the items request and the
 * caution flags the dialog starts with.
 */
data class ItemsDialogRequest(
    val params: ItemsRequestParams,
    val isLargeProduct: Boolean,
    val safeCautionChecked: Boolean,
    val isCautionChecked: Boolean,
    val showCautionDialog: Boolean,
    val orderItemCreateOption: OrderItemCreateOption,
)
