/*
 * Resets the reservation-fetch toast message to Uninitialized and keeps every other state field
 * through copy.
 */
package com.kakao.logistics.feature.order.items

import com.airbnb.mvrx.Uninitialized

internal object ClearToastReducer : (OrderItemDialogState) -> OrderItemDialogState {
    override fun invoke(it: OrderItemDialogState): OrderItemDialogState {
        return it.copy(needReservationItemFetchToastMessage = Uninitialized)
    }
}
