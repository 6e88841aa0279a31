/*
 * Runs the same fetch as FetchBookingContentsCoroutine, with the same flag mapping, but shows
 * progress before it and hides it afterwards.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

internal suspend fun BookingViewModel.FetchBookingContentsWithProgressCoroutine(
    forceLoad: Boolean,
    isFromBooking: Boolean,
    fromWhereBooking: Boolean
) {
    showProgress()
    bookingDataViewModel.fetchBookingContents(
        ringTheBell = fromWhereBooking, sendPageView = isFromBooking, forceRefreshPrice = forceLoad
    )
    // This is reached only after the suspending fetch returns normally, because no try/finally
    // surrounds the call.
    hideProgress()
}
