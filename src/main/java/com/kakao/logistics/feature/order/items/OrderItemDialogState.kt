/*
 * Defines the immutable Mavericks state for the order item dialog, combining an asynchronously
 * loaded item list with plain flags and options.
 */
package com.kakao.logistics.feature.order.items

import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import orderitem.OrderItemList
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Before any load, both Async fields are Uninitialized and product size changes are allowed by
 * default.
 */
data class OrderItemDialogState(
    val isLargeQuick: Boolean = false,
    val isSafeDeliveryEnabled: Boolean = false,
    val itemList: Async<OrderItemList> = Uninitialized,
    val originalItems: OrderItemList = OrderItemList(),
    val itemsTrackingId: String? = null,
    val isAbleToChangeProductSize: Boolean = true,
    val homeNavigateOption: HomeNavigateOption? = null,
    val needReservationItemFetchToastMessage: Async<Boolean> = Uninitialized,
    val eventPage: String = ""
): MavericksState
