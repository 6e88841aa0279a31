/*
 * Function object that returns a state's additionalOrderEnable async value, typed as Async<*>.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async

private object AdditionalOrderEnableProperty : (OrderDetailState) -> Async<*> {
    override fun invoke(state: OrderDetailState) = state.additionalOrderEnable
}
