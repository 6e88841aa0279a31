/*
 * Function object returning the state's reorderByUpCallResponse async value as Async<*>.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async

private object ReorderByUpCallResponseProperty : (OrderDetailState) -> Async<*> {
    override fun invoke(state: OrderDetailState) = state.reorderByUpCallResponse
}
