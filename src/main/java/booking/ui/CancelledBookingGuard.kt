/*
 * Wraps a click handler so it runs only while the booking is not cancelled; on a cancelled booking
 * it does nothing.
 */
package booking.ui

import app.booking4.BookingDetailInfo

/** 예약 취소 가드 */
private class CancelledBookingGuard(
    private val booking: BookingDetailInfo,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!booking.isBookingCancelled) onClick()
    }
}
