/*
 * Resets the stored calculate-save-order async result to Uninitialized and leaves the rest of the
 * state unchanged.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Uninitialized

internal object ClearOrderTypeReducer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState) = state.copy(
        calculateSaveOrderUseCaseAsyncResult = Uninitialized
    )
}
