/*
 * Re-fetches booking details with needLoading set to false, unlike the argument-less
 * refreshBooking calls in the other flows.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

/**
 * 예약 상세 새로고침
 */
internal suspend fun refreshBookingLambda(viewModel: BookingViewModel) {
    viewModel.refreshBooking(
        needLoading = false
    )
}
