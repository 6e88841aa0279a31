/*
 * Stateless function object that returns a state's order by invoking order(); the result may be
 * null.
 */
package com.kakao.logistics.feature.orderdetail

import com.kakao.logistics.domain.model.order.Order

object OrderStateAccessor : (OrderDetailState) -> Order? {
    override fun invoke(state: OrderDetailState) = state.order()
}
