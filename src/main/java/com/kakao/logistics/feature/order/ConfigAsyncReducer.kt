/*
 * Stores the config async result in state as-is, so loading, failure and success are all kept.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async
import com.kakao.logistics.domain.model.config.Config

internal object ConfigAsyncReducer : (OrderState, Async<Config>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<Config>) = state.copy(
        config = async
    )
}
