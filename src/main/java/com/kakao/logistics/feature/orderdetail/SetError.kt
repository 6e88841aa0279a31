/*
 * Reducer holding one exception that puts the order detail state into an error state.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Fail

class SetError(private val exception: Exception) : (OrderDetailState) -> OrderDetailState {
    override fun invoke(state: OrderDetailState): OrderDetailState {
        // Sets the cancel result to Error, wraps the exception in Fail as order, and clears
        // isLoading.
        return state.copy(
            viewState = OrderDetailViewModel.CancelResult.Error,
            order = Fail(exception),
            isLoading = false
        )
    }
}
