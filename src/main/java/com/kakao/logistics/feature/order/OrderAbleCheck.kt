package com.kakao.logistics.feature.order

import availability.OrderFirstNavigateOption

internal suspend fun OrderViewModel.orderAbleCheck(isSaveOrder: Boolean): Pair<OrderFirstNavigateOption, Boolean> {
    return try {
        // Without a save order the active-count lookup is skipped and ordering counts as allowed.
        val canOrder = if (isSaveOrder) orderRepository.getActiveCount().isOrderAble() else true
        val isOk = checkOrderAble()
        Pair(
            OrderFirstNavigateOption(isCheckOrderAble = canOrder, isCheckClosing = isOk),
            isOk
        )
    } catch (e: Exception) {
        Pair(
            OrderFirstNavigateOption(isCheckOrderAble = false, isCheckClosing = false),
            false
        )
    }
}
