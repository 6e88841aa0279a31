/*
 * Mavericks state for the booking screen, holding the current scene, dialog and action plus async
 * results for the push, booking detail and extension update. Every field defaults to None or
 * Uninitialized.
 */
package com.kakao.galnemex.presentation.booking

import booking.BookingDetail
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.model3.PushNotification
import retrofit2.Response

data class BookingState(
    val scene: BookingUiState = BookingUiState.None,
    val dialog: BookingDialog = BookingDialog.None,
    val action: BookingAction = BookingAction.None,
    val push: Async<PushNotification> = Uninitialized,
    val bookingDetailResponse: Async<BookingDetail> = Uninitialized,
    val updateBookingExtensionsResponse: Async<Response<Unit>> = Uninitialized,
) : MavericksState {
    /**
     * Set when the state is constructed, so each copy recomputes it. Push loading is ignored:
     * detail Loading with update Success gives true.
     */
    val isLoading = bookingDetailResponse is Loading || updateBookingExtensionsResponse is Loading
}
