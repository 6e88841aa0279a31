/*
 * Reducer copying the state with viewAction reset to Uninitialized.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Uninitialized

private object ClearViewActionReducer : (OrderDetailState) -> OrderDetailState {
    override fun invoke(it: OrderDetailState) = it.copy(viewAction = Uninitialized)
}
