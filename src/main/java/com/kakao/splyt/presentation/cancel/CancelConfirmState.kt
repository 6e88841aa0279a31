/*
 * Mavericks state for cancel confirmation: the current scene, the pending action, and the async
 * results of loading the booking and sending the cancel request.
 */
package com.kakao.splyt.presentation.cancel

import app.booking.model.BookingData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class CancelConfirmState(
    val scene: CancelScene = CancelScene.None,
    val action: CancelAction = CancelAction.None,
    val initialize: Async<BookingData> = Uninitialized,
    val requestCancel: Async<Unit> = Uninitialized
) : MavericksState {
    /**
     * Recomputed on every copy, so it follows both requests.
     */
    val isLoading: Boolean = initialize is Loading ||
        requestCancel is Loading
}
