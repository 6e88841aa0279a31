/*
 * Zero-argument callback that calls the fragment's onProductDetailAnimationEnd each time it runs.
 */
package com.kakao.logistics.feature.order.orderform

internal class ProductDetailAnimationEndRef(
    private val fragment: OrderFormFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.onProductDetailAnimationEnd()
    }
}
