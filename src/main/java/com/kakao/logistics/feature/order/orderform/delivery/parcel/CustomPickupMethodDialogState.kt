/*
 * Models the custom pickup method dialog as hidden, or shown for one input pickup method it
 * carries.
 */
package com.kakao.logistics.feature.order.orderform.delivery.parcel

import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

sealed class CustomPickupMethodDialogState {
    data object Hide : CustomPickupMethodDialogState()
    data class Show(val inputPickupMethod: PickupMethod.InputPickupMethod) : CustomPickupMethodDialogState()
}
