/*
 * Copies form state with the selected-item update event reset to Uninitialized.
 */
package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.Uninitialized

private val ClearDialogStateLambda: (OrderFormState) -> OrderFormState = {
    it.copy(
        updateSelectedItemEvent = Uninitialized
    )
}
