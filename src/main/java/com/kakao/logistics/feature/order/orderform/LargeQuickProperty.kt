/*
 * Singleton property reference reading the Boolean isLargeQuick flag of an OrderFormState.
 */
package com.kakao.logistics.feature.order.orderform

internal object LargeQuickProperty : kotlin.jvm.internal.PropertyReference1Impl(
    OrderFormState::class.java,
    "isLargeQuick",
    "isLargeQuick()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Casts the receiver without a check.
        return (receiver as OrderFormState).isLargeQuick
    }
}
