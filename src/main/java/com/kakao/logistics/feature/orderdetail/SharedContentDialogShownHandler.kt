/*
 * Offers the share content dialog only once the order has loaded, yet always reports it shown to
 * the view model afterwards.
 */
package com.kakao.logistics.feature.orderdetail

private class SharedContentDialogShownHandler(private val fragment: OrderDetailMapContainerFragment) : (OrderDetailState) -> Unit {
    override fun invoke(state: OrderDetailState) {
        val loadedOrder = state.order.invoke()
        if (loadedOrder != null)
            with(fragment) { fragment.showShareContentDialogIfNeed(loadedOrder) }
        fragment.orderDetailViewModel.onSharedContentDialogShown()
    }
}
