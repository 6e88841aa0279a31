/*
 * Copies the given Async result into showAlphaQuoteUuidValidateDialog, leaving every other state
 * field unchanged.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async

internal object ExecuteStateReducer : (OrderState, Async<Unit>) -> OrderState {
    override fun invoke(state: OrderState, it: Async<Unit>): OrderState {
        return state.copy(showAlphaQuoteUuidValidateDialog = it)
    }
}
