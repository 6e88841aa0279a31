/*
 * Shared reducer returning a copy of the form state with resetSelectedItemEvent set back to
 * Uninitialized, leaving every other field unchanged.
 */
package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.Uninitialized
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object ResetStateLambda : Lambda<OrderFormState>(1), Function1<OrderFormState, OrderFormState> {
    public override fun invoke(it: OrderFormState): OrderFormState {
        return it.copy(resetSelectedItemEvent = Uninitialized)
    }
}
