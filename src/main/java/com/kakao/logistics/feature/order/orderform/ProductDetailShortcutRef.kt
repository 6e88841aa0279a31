/*
 * Two-argument callback that forwards a shortcut string and its position, unchanged and in that
 * order, to onProductDetailShortcutSelected.
 */
package com.kakao.logistics.feature.order.orderform

internal class ProductDetailShortcutRef(
    private val fragment: OrderFormFragment,
) : (String, Int) -> Unit {
    override fun invoke(
        shortcut: String,
        position: Int,
    ) {
        fragment.onProductDetailShortcutSelected(shortcut, position)
    }
}
