/*
 * Function object returning the state's viewAction async value as Async<*>.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async

private object ViewActionProperty : (OrderDetailState) -> Async<*> {
    override fun invoke(state: OrderDetailState) = state.viewAction
}
