/*
 * Hide draws no picker. Show carries the current selection's label and the pickup methods to
 * offer.
 */
package com.kakao.logistics.feature.order.orderform.delivery.parcel

import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

sealed class PickupMethodDialogState {
    data object Hide : PickupMethodDialogState()
    data class Show(
        val selectedPickupMethodText: String,
        val pickupMethodList: List<PickupMethod>
    ) : PickupMethodDialogState()
}
