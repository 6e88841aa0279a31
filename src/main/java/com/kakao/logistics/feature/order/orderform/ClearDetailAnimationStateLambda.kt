/*
 * Copies form state with the product-detail animation event reset to Uninitialized.
 */
package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.Uninitialized

private val ClearDetailAnimationStateLambda: (OrderFormState) -> OrderFormState = {
    it.copy(
        showProductDetailAnimationEvent = Uninitialized
    )
}
