/*
 * Function object returning the state's canBizCall async value, typed as Async<*>.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async

private object CanBizCallProperty : (OrderDetailState) -> Async<*> {
    override fun invoke(state: OrderDetailState) = state.canBizCall
}
