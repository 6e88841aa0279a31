/*
 * For a large quick order with non-null product detail, passes it to setProductDetail with true;
 * otherwise does nothing.
 */
package com.kakao.logistics.feature.order.orderform

internal class ProductDetailSyncAction(
    val fragment: OrderFormFragment
) : Function1<OrderFormState, Unit> {
    override fun invoke(state: OrderFormState) {
        if (state.isLargeQuick && state.productDetail != null) {
            fragment.orderFormViewModel.setProductDetail(state.productDetail, true)
        }
    }
}
