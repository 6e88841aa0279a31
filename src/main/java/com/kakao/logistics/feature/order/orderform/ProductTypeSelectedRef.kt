/*
 * Function reference bound to an OrderFormFragment that forwards a selected product type to
 * onProductTypeSelected.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.order.ProductType

internal class ProductTypeSelectedRef(
    receiver: OrderFormFragment
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    OrderFormFragment::class.java,
    "onProductTypeSelected",
    "onProductTypeSelected(Lcom/kakao/logistics/domain/model/order/ProductType;)V",
    0
), Function1<ProductType, Any?> {
    /**
     * The base class keeps the fragment as its receiver, so it is cast back before the call.
     */
    override fun invoke(productType: ProductType) {
        (receiver as OrderFormFragment).onProductTypeSelected(productType)
    }
}
