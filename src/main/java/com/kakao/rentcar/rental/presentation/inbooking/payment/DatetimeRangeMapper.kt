package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.datetime.DateTimeRange

/**
 * Range runs from the pickup datetime to the drop-off datetime, pickup passed first.
 */
internal object DatetimeRangeMapper : (PaymentState) -> DateTimeRange {
    override fun invoke(state: PaymentState): DateTimeRange {
        return DateTimeRange(
            state.bookingPreparingData.pickupInformation.datetime,
            state.bookingPreparingData.dropOffInformation.datetime
        )
    }
}
