/*
 * Builds a RentalPeriod from the booking's pickup and drop-off datetimes, passing both values
 * through exactly as the state holds them.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import rental.RentalPeriod

/** [PaymentState]의 대여 시작/종료 시각을 [RentalPeriod]로 변환한다. */
object DateRangeMapper : (PaymentState) -> RentalPeriod {

    override fun invoke(state: PaymentState): RentalPeriod {
        return RentalPeriod(
            pickupDatetime = state.bookingPreparingData.pickupInformation.datetime,
            dropOffDatetime = state.bookingPreparingData.dropOffInformation.datetime,
        )
    }
}
