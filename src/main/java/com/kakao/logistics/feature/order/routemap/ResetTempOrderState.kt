/*
 * State reducer that copies OrderState with createTempOrder reset to Uninitialized and every other
 * field kept.
 */
package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.feature.order.OrderState

internal object ResetTempOrderState : Function1<OrderState, OrderState>  {
    override fun invoke(it: OrderState): OrderState = it.copy(createTempOrder = Uninitialized)
}
