/*
 * Forwards a booking contents fetch to bookingDataViewModel with no progress indicator.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

internal suspend fun BookingViewModel.FetchBookingContentsCoroutine(
    forceLoad: Boolean,
    isFromBooking: Boolean,
    fromWhereBooking: Boolean
) {
    // The flags are renamed on the way: fromWhereBooking becomes ringTheBell, isFromBooking
    // becomes sendPageView, and forceLoad becomes forceRefreshPrice.
    bookingDataViewModel.fetchBookingContents(
        ringTheBell = fromWhereBooking, sendPageView = isFromBooking, forceRefreshPrice = forceLoad
    )
}
