/*
 * Zero-argument callback that calls the fragment's onProductTypeFoldClick each time it runs.
 */
package com.kakao.logistics.feature.order.orderform

internal class ProductTypeFoldClickRef(
    private val fragment: OrderFormFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.onProductTypeFoldClick()
    }
}
