/*
 * Checks whether an order may proceed and returns the navigation options paired with the
 * checkOrderAble result.
 */
package com.kakao.logistics.feature.order

import availability.OrderFirstNavigateOption

internal suspend fun OrderViewModel.orderAbleCheck(isSaveOrder: Boolean): Pair<OrderFirstNavigateOption, Boolean> {
    return try {
        // Only save orders query the active order count, and a null count throws into the catch.
        val canOrder = if (isSaveOrder) checkNotNull(orderRepository.getActiveCount()).isOrderAble else true
        val isOk = checkOrderAble()
        Pair(
            OrderFirstNavigateOption(isAdditionalOrderEnable = canOrder, isReuseUser = isReuseUser()),
            isOk
        )
    } catch (e: Exception) {
        // Any exception disables additional orders, clears isReuseUser and reports false.
        Pair(
            OrderFirstNavigateOption(isAdditionalOrderEnable = false, isReuseUser = false),
            false
        )
    }
}
