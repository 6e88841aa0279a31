/*
 * Groups seven booking detail sections into one value and derives whether polling should run.
 */
package app.booking4

data class CompositeBookingDetailState(
    val bookingToolbarInfo: BookingToolbarInfo,
    val bookingDefaultInfo: BookingDefaultInfo,
    val bookingNotificationMessage: BookingNotificationMessage,
    val bookingDetailInfo: BookingDetailInfo,
    val verticalSubAction: VerticalSubAction,
    val serviceInfo: ServiceInfo,
    val verticalMainAction: VerticalMainAction,
) {
    /**
     * False once the booking is completed or cancelled; it is recomputed on every copy() because
     * it is a body property, not a constructor parameter.
     */
    val isPollingEnableState: Boolean =
        !bookingDetailInfo.isBookingCompleted &&
            !bookingDetailInfo.isBookingCancelled
}
