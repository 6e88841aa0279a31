/*
 * Property reference to OrderFormState.productDetail, a String; get casts its receiver to
 * OrderFormState and returns it.
 */
package com.kakao.logistics.feature.order.orderform

import kotlin.jvm.internal.PropertyReference1Impl

internal object ProductDetailRef : PropertyReference1Impl(
    OrderFormState::class.java,
    "productDetail",
    "getProductDetail()Ljava/lang/String;",
    0,
) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as OrderFormState).productDetail
    }
}
