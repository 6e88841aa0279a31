package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.datetime.DateTimeRange

/**
 * Builds the pickup-to-drop-off range, with the pickup datetime first and drop-off second.
 */
internal object DatetimeRangeMapper3 : (PaymentState) -> DateTimeRange {
    override fun invoke(state: PaymentState): DateTimeRange {
        return DateTimeRange(
            state.bookingPreparingData.pickupInformation.datetime,
            state.bookingPreparingData.dropOffInformation.datetime
        )
    }
}
