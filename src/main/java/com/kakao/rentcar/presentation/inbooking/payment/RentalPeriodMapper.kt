/*
 * Builds a rental period from the pickup and drop-off datetimes in the state's booking preparing
 * data.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import rental.RentalPeriod

object RentalPeriodMapper : (PaymentState) -> RentalPeriod {
    override fun invoke(state: PaymentState): RentalPeriod {
        return RentalPeriod(state.bookingPreparingData.pickupInformation.datetime, state.bookingPreparingData.dropOffInformation.datetime)
    }
}
