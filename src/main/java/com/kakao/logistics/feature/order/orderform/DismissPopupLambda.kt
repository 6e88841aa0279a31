/*
 * Dismisses the fragment's tooltip popup, or does nothing when it is null.
 */
package com.kakao.logistics.feature.order.orderform

private class DismissPopupLambda(
    private val fragment: OrderFormFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.tooltipPopup?.dismiss()
    }
}
