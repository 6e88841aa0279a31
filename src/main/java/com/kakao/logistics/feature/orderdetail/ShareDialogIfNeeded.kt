/*
 * Passes the order value to the fragment's showShareContentDialogIfNeed, then calls
 * onSharedContentDialogShown on the view model even when no order value is present.
 */
package com.kakao.logistics.feature.orderdetail

private class ShareDialogIfNeeded(
    private val fragment: OrderDetailMapContainerFragment,
) : (OrderDetailState) -> Unit {
    override fun invoke(state: OrderDetailState) {
        state.order.invoke()?.let { order ->
            with(fragment) { fragment.showShareContentDialogIfNeed(order) }
        }
        fragment.orderDetailViewModel.onSharedContentDialogShown()
    }
}
