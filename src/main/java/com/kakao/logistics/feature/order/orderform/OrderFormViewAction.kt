package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

/**
 * What the order form's views hand to their listeners.
 */
sealed class OrderFormViewAction {
    /** The pickup method a pickup-method row stands for. */
    data class PickupMethodHolder(val pickupMethod: PickupMethod) : OrderFormViewAction()
}
