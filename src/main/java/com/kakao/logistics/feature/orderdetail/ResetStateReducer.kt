/*
 * Reducer copying the state with only needToShowNewOrderTooltip set back to Uninitialized.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Uninitialized

private object ResetStateReducer : (OrderDetailState) -> OrderDetailState {
    override fun invoke(it: OrderDetailState) = it.copy(needToShowNewOrderTooltip = Uninitialized)
}
