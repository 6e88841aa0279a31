/*
 * Stores the latest unit async result in the order state, logging the error first when that result
 * is a failure.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import timber.log.Timber

internal object AsyncResultReducer : (OrderState, Async<Unit>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<Unit>): OrderState {
        if (async is Fail) {
            Timber.e(async.error)
        }
        return state.copy(asyncResult = async)
    }
}
