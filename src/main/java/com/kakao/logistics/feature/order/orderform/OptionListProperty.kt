/*
 * Singleton property reference that reads optionList, an Async value, from an OrderFormState.
 */
package com.kakao.logistics.feature.order.orderform

internal object OptionListProperty : kotlin.jvm.internal.PropertyReference1Impl(
    OrderFormState::class.java,
    "optionList",
    "getOptionList()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Unchecked cast of the receiver.
        return (receiver as OrderFormState).optionList
    }
}
