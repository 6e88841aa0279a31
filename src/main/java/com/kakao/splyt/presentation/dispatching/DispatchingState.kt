/*
 * Holds the immutable Mavericks state for dispatching: current scene, pending action and dialog,
 * the Async results of initialization and three booking requests, and optional warning toast text.
 */
package com.kakao.splyt.presentation.dispatching

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.model.Canceled
import app.model.RideStatus

data class DispatchingState constructor(
    val scene: DispatchAction = DispatchAction.None,
    val action: DispatchingAction = DispatchingAction.None,
    val dialog: DispatchingDialog = DispatchingDialog.None,
    val initialize: Async<DispatchAction> = Uninitialized,
    val requestBookingComplete: Async<DispatchingAction> = Uninitialized,
    val requestCancelBooking: Async<DispatchingAction> = Uninitialized,
    val requestBookingStatus: Async<Pair<RideStatus, Canceled?>> = Uninitialized,
    val warningToast: String? = null
) : MavericksState {

    /**
     * Set in the constructor, so each copy recomputes it; it stays true while any of the four
     * Async fields is Loading.
     */
    val isLoading: Boolean = initialize is Loading
            || requestBookingComplete is Loading
            || requestCancelBooking is Loading
            || requestBookingStatus is Loading

}
