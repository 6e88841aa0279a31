/*
 * Property reference to OrderFormState.resetSelectedItemEvent, an Async value; get casts its
 * receiver to OrderFormState and returns it.
 */
package com.kakao.logistics.feature.order.orderform

import kotlin.jvm.internal.PropertyReference1Impl

internal object ResetSelectedItemEventRef : PropertyReference1Impl(
    OrderFormState::class.java,
    "resetSelectedItemEvent",
    "getResetSelectedItemEvent()Lcom/airbnb/mvrx/Async;",
    0,
) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as OrderFormState).resetSelectedItemEvent
    }
}
