/*
 * Takes the coupon list async result but returns an unchanged copy of the order state without
 * reading that result.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async
import com.kakao.logistics.data.source.remote.model.coupon.CouponDto

internal object CouponListReducer : (OrderState, Async<List<CouponDto>>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<List<CouponDto>>) = state.copy()
}
