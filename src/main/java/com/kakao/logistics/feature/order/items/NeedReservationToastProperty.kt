/*
 * Returns the reservation-fetch toast Async, the field that ClearToastReducer resets to
 * Uninitialized.
 */
package com.kakao.logistics.feature.order.items

import com.airbnb.mvrx.Async

internal object NeedReservationToastProperty {
    fun get(state: OrderItemDialogState): Async<*> {
        return state.needReservationItemFetchToastMessage
    }
}
