/*
 * Holds the screen state for cancelling a booking. The current scene, reason dialog and navigation
 * action are plain values, while the push notification, saved instance data, booking detail and
 * cancellation response are Async results that start as Uninitialized.
 */
package com.kakao.galnemex.presentation.booking.cancellation

import booking.BookingDetail
import booking.cancellation.CancelReasonState
import booking.cancellation.CancellationScene
import booking.cancellation.NavigationAction
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.galnemex.data.model.local.SavedInstanceData
import app.model3.PushNotification
import retrofit2.Response

/**
 * Every default describes the state before anything has loaded.
 */
data class BookingCancellationState(
    val scene: CancellationScene = CancellationScene.NoScene,
    val dialog: CancelReasonState = CancelReasonState.NoCancelReason,
    val action: NavigationAction = NavigationAction.NoAction,
    val push: Async<PushNotification> = Uninitialized,
    val savedInstanceData: Async<SavedInstanceData> = Uninitialized,
    val bookingDetail: Async<BookingDetail> = Uninitialized,
    val cancelBookingResponse: Async<Response<Unit>> = Uninitialized,
) : MavericksState {
    /**
     * Only bookingDetail and cancelBookingResponse count here, so loading push or
     * savedInstanceData never sets this flag. For example, a loaded detail while the cancel
     * request is still Loading gives true.
     */
    val isLoading = cancelBookingResponse is Loading || bookingDetail is Loading
}
