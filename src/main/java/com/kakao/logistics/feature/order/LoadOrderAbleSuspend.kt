package com.kakao.logistics.feature.order

import navigate.NavigateOption

// Checks whether ordering is allowed and, for business users, the user type; any failure blocks the order.
private class LoadOrderAbleSuspend(
    private val activeFlag: Boolean,
    private val model: OrderViewModel,
) {
    suspend operator fun invoke(): NavigateOption {
        return try {
            val addOrderFlag =
                if (activeFlag) {
                    // Determine whether to block the order.
                    val activeOrder = model.orderRepository.getActiveCount()
                    checkNotNull(activeOrder).isOrderAble
                } else {
                    true
                }

            // Check the user type.
            val userType = if (model.isBiz) model.bizRepository.getProfile().userType else null
            NavigateOption(addOrderFlag, userType)
        } catch (_: Exception) {
            NavigateOption(false, null)
        }
    }
}
