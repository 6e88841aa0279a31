/*
 * Copies form state with the product-type-changed event reset to Uninitialized.
 */
package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.Uninitialized

private val ClearShowPickupStateLambda: (OrderFormState) -> OrderFormState = {
    it.copy(
        productTypeChangedEvent = Uninitialized
    )
}
