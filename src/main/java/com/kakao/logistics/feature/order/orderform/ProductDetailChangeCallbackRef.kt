package com.kakao.logistics.feature.order.orderform

import ce0.b0_2
import of.o_2

internal class ProductDetailChangeCallbackRef(
    private val fragment: OrderFormFragment,
) : (b0_2<o_2>) -> Unit {
    /**
     * Forwards the value as is, with no filtering or copying here.
     */
    override fun invoke(it: b0_2<o_2>) {
        fragment.onProductDetailChangeCallbackReceiver(it)
    }
}
