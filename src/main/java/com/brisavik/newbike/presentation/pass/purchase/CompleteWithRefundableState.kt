/*
 * Holds the refund request's async result and derives a loading flag from it.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.SuccessRefundLastTrip

data class CompleteWithRefundableState(
    val refundAsync: Async<SuccessRefundLastTrip> = Uninitialized
) : MavericksState {
    /**
     * True only while the refund is in flight; Uninitialized, Success and Fail all give false.
     */
    val isLoading: Boolean
        get() = refundAsync is Loading
}
