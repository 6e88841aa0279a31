package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.datetime.DateTimeRange

/**
 * Same pickup-to-drop-off range as DatetimeRangeMapper, with the pickup datetime passed first.
 */
internal object DatetimeRangeMapper2 : (PaymentState) -> DateTimeRange {
    override fun invoke(state: PaymentState): DateTimeRange {
        return DateTimeRange(
            state.bookingPreparingData.pickupInformation.datetime,
            state.bookingPreparingData.dropOffInformation.datetime
        )
    }
}
