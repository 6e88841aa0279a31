/*
 * Copies order state with the item dialog preload data reset to Uninitialized.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState
import com.airbnb.mvrx.Uninitialized

private val ClearStateLambda: (OrderState) -> OrderState = {
    it.copy(
        itemDialogPreloadData = Uninitialized
    )
}
